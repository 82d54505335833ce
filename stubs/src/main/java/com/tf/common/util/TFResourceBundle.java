// Stand-in for the platform library's resource bundle: a java.util.ResourceBundle loaded by base name, locale and class loader.
package com.tf.common.util;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

public class TFResourceBundle extends ResourceBundle {
    private final ResourceBundle bundle;

    private TFResourceBundle(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public static TFResourceBundle getBundle(String baseName, Locale locale, ClassLoader loader) {
        return new TFResourceBundle(ResourceBundle.getBundle(baseName, locale, loader));
    }

    protected Object handleGetObject(String key) {
        return bundle.containsKey(key) ? bundle.getObject(key) : null;
    }

    public Enumeration<String> getKeys() {
        return bundle.getKeys();
    }
}
