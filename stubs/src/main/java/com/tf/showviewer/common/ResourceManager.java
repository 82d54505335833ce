// Stand-in for the platform viewer, strings, images and resources: written from the editor's calls.
package com.tf.showviewer.common;

import com.tf.showviewer.action.ShowActionCreater;
import com.tf.showviewer.util.AppLog;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import javax.swing.UIManager;

/**
 * The viewer's and the editor's strings: one bundle, ShowResources.properties (plain English), at the
 * root of the class path; it is added to UIManager's defaults too, for the shared dialogs. Menu
 * labels are IDS_MENU_ plus the command's name; "&" marks a mnemonic.
 */
public class ResourceManager {
    private static final String BUNDLE = "ShowResources";
    private static ResourceBundle bundle;

    public static synchronized ResourceBundle getInstance() {
        if (bundle == null) {
            bundle = ResourceBundle.getBundle(BUNDLE, AppLog.getLocale(), ResourceManager.class.getClassLoader());
            UIManager.getDefaults().addResourceBundle(BUNDLE);
        }
        return bundle;
    }

    public static ResourceBundle getResources() {
        return getInstance();
    }

    public static synchronized void clearCache() {
        ResourceBundle.clearCache(ResourceManager.class.getClassLoader());
        bundle = null;
    }

    /** The string of the key; the key itself when the bundle lacks it. */
    public static String getString(String key) {
        try {
            return getInstance().getString(key);
        } catch (MissingResourceException e) {
            AppLog.log(AppLog.getLogTag(), "no string " + key);
            return key;
        }
    }

    /** The string of the key with {0} replaced by the argument. */
    public static String getMessage(String key, String arg) {
        return MessageFormat.format(getString(key).replace("'", "''"), arg);
    }

    public static String getFormattedString(String key, String arg) {
        return getMessage(key, arg);
    }

    public static String getMenuLabel(int code) {
        return getString("IDS_MENU_" + ShowActionCreater.getActionCommand(code));
    }
}
