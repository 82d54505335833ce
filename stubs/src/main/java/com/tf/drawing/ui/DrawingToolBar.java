// Stand-in for the drawing library: the drawing tool bar.
package com.tf.drawing.ui;

public class DrawingToolBar extends com.tf.common.control.TFToolBar {
}
