// Stand-in for the drawing library: loads action icons.
package com.tf.drawing;

import javax.swing.Action;
import javax.swing.Icon;

import com.tf.common.swing.ImageLoader;

public class ActionIconLoader {
    /**
     * Loads images/<name>.png (a blank placeholder when absent): as the action's icon when asked (colour
     * buttons draw their own), and its rollover and disabled icons when asked.
     */
    public static void loadIcons(Action action, String name, boolean isIcon, boolean states) {
        Icon[] icons = ImageLoader.load("images/" + name.toLowerCase() + ".png", ActionIconLoader.class, 16, 16);
        if (isIcon) {
            action.putValue(Action.SMALL_ICON, icons[0]);
        }
        if (states) {
            action.putValue("RolloverIcon", icons[1]);
            action.putValue("DisabledIcon", icons[2]);
        }
    }
}
