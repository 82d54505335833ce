// Stand-in for the platform library's panel border: a one-pixel line in the shadow colour.
package com.tf.common.control.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class PanelBorder extends AbstractBorder {
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        Color col = UIManager.getColor("controlShadow");
        g.setColor(col != null ? col : Color.GRAY);
        g.drawRect(x, y, w - 1, h - 1);
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(1, 1, 1, 1);
        return insets;
    }
}
