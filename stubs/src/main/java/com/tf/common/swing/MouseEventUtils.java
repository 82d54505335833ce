// Stand-in for the platform library's mouse event utilities: whether an event opens a context menu.
package com.tf.common.swing;

import java.awt.event.MouseEvent;

public class MouseEventUtils {
    public static boolean isPopupEvent(MouseEvent e) {
        return e.isPopupTrigger();
    }
}
