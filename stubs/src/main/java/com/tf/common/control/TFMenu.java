// Stand-in for the platform library's menu: named by text or action, opening its popup in the direction set (SwingConstants).
package com.tf.common.control;

import java.awt.Point;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.SwingConstants;

public class TFMenu extends JMenu {
    private int direction = -1;

    public TFMenu(String text) {
        super(text);
    }

    public TFMenu(Action action) {
        super(action);
    }

    public void setPopupDirection(int direction) {
        this.direction = direction;
    }

    protected Point getPopupMenuOrigin() {
        java.awt.Dimension p = getPopupMenu().getPreferredSize();
        switch (direction) {
            case SwingConstants.NORTH: return new Point(0, -p.height);
            case SwingConstants.SOUTH: return new Point(0, getHeight());
            case SwingConstants.EAST: return new Point(getWidth(), 0);
            case SwingConstants.WEST: return new Point(-p.width, 0);
            default: return super.getPopupMenuOrigin();
        }
    }
}
