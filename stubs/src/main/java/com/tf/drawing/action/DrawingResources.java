// Stand-in for the drawing library: the drawing strings.
package com.tf.drawing.action;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Strings from DrawingResources.properties beside this class. */
public class DrawingResources {
    private static ResourceBundle bundle;

    private static synchronized ResourceBundle bundle() {
        if (bundle == null) {
            bundle = ResourceBundle.getBundle("com.tf.drawing.action.DrawingResources");
        }
        return bundle;
    }

    /** The string of the key; the key itself when there is none. */
    public static String getString(String key) {
        return bundle().containsKey(key) ? bundle().getString(key) : key;
    }

    /** The name of a preset shape type. */
    public static String getShapeName(int type) throws MissingResourceException {
        return bundle().getString("SHAPE_" + type);
    }
}
