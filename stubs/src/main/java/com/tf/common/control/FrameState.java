// Stand-in for the platform library's frame states.
package com.tf.common.control;

import java.awt.Frame;

public class FrameState {
    public static final int MAXIMIZED = Frame.MAXIMIZED_BOTH;
}
