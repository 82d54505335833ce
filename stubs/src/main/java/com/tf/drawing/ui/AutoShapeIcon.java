// Stand-in for the drawing library: the icon of the auto shape menu.
package com.tf.drawing.ui;

import com.tf.common.swing.ImageLoader;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

/** images/autoshape.png (a blank placeholder when absent), 16 x 16. */
public class AutoShapeIcon implements Icon {
    private final Icon icon = ImageLoader.load("images/autoshape.png", AutoShapeIcon.class, 16, 16)[0];

    public void paintIcon(Component c, Graphics g, int x, int y) {
        icon.paintIcon(c, g, x, y);
    }

    public int getIconWidth() {
        return icon.getIconWidth();
    }

    public int getIconHeight() {
        return icon.getIconHeight();
    }
}
