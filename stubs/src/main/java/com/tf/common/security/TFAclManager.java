// Stand-in for the platform library's permissions: every command allowed unless the settings file (tf.acl) says otherwise.
package com.tf.common.security;

import com.tf.common.manager.ConfigManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class TFAclManager {
    /** Permissions: the command is allowed, hidden, or shown but disabled. */
    public static final int ALLOWED = 1, HIDDEN = 2, DISABLED = 4;
    private static TFAclManager instance;
    private final Properties acl = new Properties();

    private TFAclManager() {
        File file = new File(System.getProperty("tf.acl", new File(ConfigManager.getHome(), "acl.properties").getPath()));
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                acl.load(in);
            } catch (IOException e) {
                System.err.println("TFAclManager: cannot read " + file + ": " + e);
            }
        }
    }

    public static synchronized TFAclManager getInstance() {
        if (instance == null) {
            instance = new TFAclManager();
        }
        return instance;
    }

    /** The permission written for the command's key ("hidden", "disabled", "allowed" or the number). */
    public int getPermission(Object key) {
        String value = acl.getProperty(String.valueOf(key), "").trim().toLowerCase();
        switch (value) {
            case "hidden": return HIDDEN;
            case "disabled": return DISABLED;
            case "": case "allowed": return ALLOWED;
            default:
                try {
                    return Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    return ALLOWED;
                }
        }
    }
}
