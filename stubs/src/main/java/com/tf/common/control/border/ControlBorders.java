// Stand-in for the platform library's control borders: 0 is the highlight border of a hovered control.
package com.tf.common.control.border;

import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class ControlBorders {
    public static Border createBorder(int type) {
        if (type == 0) {
            Color c = UIManager.getColor("textHighlight");
            return BorderFactory.createLineBorder(c != null ? c : Color.BLUE, 2);
        }
        return BorderFactory.createEtchedBorder();
    }
}
