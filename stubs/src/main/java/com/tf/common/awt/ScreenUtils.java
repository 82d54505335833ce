// Stand-in for the platform library's screen helper: the size of the screen.
package com.tf.common.awt;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public class ScreenUtils {
    public static Dimension getScreenSize() {
        return GraphicsEnvironment.isHeadless() ? new Dimension(1024, 768) : Toolkit.getDefaultToolkit().getScreenSize();
    }
}
