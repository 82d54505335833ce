// Stand-in for the platform library's product strings: product names by key from ProductStrings.properties.
package com.tf.common.manager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ProductStrings {
    private static Properties strings;

    /** The string for the key; the key itself when the product has none under it. */
    public static synchronized String get(String key) {
        if (strings == null) {
            strings = new Properties();
            try (InputStream in = ProductStrings.class.getResourceAsStream("ProductStrings.properties")) {
                if (in != null) {
                    strings.load(in);
                }
            } catch (IOException e) {
                System.err.println("ProductStrings: " + e);
            }
        }
        return strings.getProperty(key, key);
    }
}
