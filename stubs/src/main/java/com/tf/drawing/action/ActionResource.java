// Stand-in for the drawing library: names and mnemonics of the drawing actions.
package com.tf.drawing.action;

import com.tf.drawing.GroupShape;
import com.tf.drawing.ShapeSelection;

public class ActionResource extends DrawingResources {
    public static String getName(String key) {
        return getString("ACTION_" + key);
    }

    /** The mnemonic of the action: its own, else the first letter of its name. */
    public static char getMnemonic(String key) {
        String m = getString("ACTION_" + key + "_MNEMONIC");
        if (m.startsWith("ACTION_")) {
            m = getName(key);
        }
        return m.isEmpty() ? ' ' : m.charAt(0);
    }

    /** The format action that fits the selection: picture, text box, line, group or AutoShape. */
    public static String getFormatActionKey(ShapeSelection shapes) {
        String key = null;
        for (int i = 0; shapes != null && i < shapes.size(); i++) {
            int t = shapes.get(i).getShapeType();
            String k = shapes.get(i) instanceof GroupShape ? "FORMATOBJECT" : t == 75 ? "FORMATPICTURE" : t == 202 ? "FORMATTEXTBOX"
                    : t == 20 ? "FORMATLINE" : "FORMATAUTOSHAPE";
            if (key != null && !key.equals(k)) {
                return "FORMATOBJECT";
            }
            key = k;
        }
        return key != null ? key : "FORMATAUTOSHAPE";
    }
}
