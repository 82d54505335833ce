// Stand-in for the platform library's mouse event helpers: the platform's popup trigger.
package com.tf.common.swing;

import java.awt.event.MouseEvent;

public class SwingEvents {
    public static boolean isPopupTrigger(MouseEvent e) {
        return e.isPopupTrigger();
    }
}
