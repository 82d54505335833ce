// Stand-in for the platform library's pop-up tool button: a tool button marked with a drop-down arrow.
package com.tf.common.control;

import java.awt.Graphics;

public class TFPopupButton extends TFToolButton {
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int x = getWidth() - 7, y = getHeight() / 2 - 1;
        g.setColor(getForeground());
        g.fillPolygon(new int[] {x, x + 5, x + 2}, new int[] {y, y, y + 3}, 3);
    }
}
