// Stand-in for the platform library's screen utilities: the default bounds of a new editor window.
package com.tf.common.util;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public class ScreenUtil {
    /** Four fifths of the usable screen, centred; 1024x768 when there is no screen. */
    public static Rectangle getDefaultBounds() {
        if (GraphicsEnvironment.isHeadless()) {
            return new Rectangle(0, 0, 1024, 768);
        }
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        int w = screen.width * 4 / 5, h = screen.height * 4 / 5;
        return new Rectangle(screen.x + (screen.width - w) / 2, screen.y + (screen.height - h) / 2, w, h);
    }
}
