// Stand-in for the platform library's configuration store: settings kept in a properties file under the user's home.
package com.tf.common.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class ConfigManager {
    private static ConfigManager instance;
    private final Properties props = new Properties();
    private final File file;

    private ConfigManager() {
        file = new File(System.getProperty("tf.config", new File(getHome(), "config.properties").getPath()));
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                System.err.println("ConfigManager: cannot read " + file + ": " + e);
            }
        }
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /** The folder under the user's home that holds settings, backups, the outbox and word lists. */
    public static File getHome() {
        return new File(System.getProperty("tf.home", new File(System.getProperty("user.home"), ".tfshow").getPath()));
    }

    /** In restricted mode no backups are kept; set by "restrictedMode=true" in the settings file. */
    public static boolean isRestrictedMode() {
        return Boolean.parseBoolean(getInstance().get("restrictedMode", "false"));
    }

    /** The work folder, ending with a separator; backups go into a folder below it. */
    public String getWorkDirectory() {
        String dir = get("workDirectory", getHome().getPath());
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    public synchronized String get(String key, String defaultValue) {
        return props.getProperty(key, defaultValue);
    }

    /** Stores a setting (e.g. the auto-save interval) and writes the settings file. */
    public synchronized void set(String key, String value) {
        props.setProperty(key, value);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            props.store(out, null);
        } catch (IOException e) {
            System.err.println("ConfigManager: cannot write " + file + ": " + e);
        }
    }
}
