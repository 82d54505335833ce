// Stand-in for the platform library's tool bar.
package com.tf.common.control;

import javax.swing.JToolBar;

public class TFToolBar extends JToolBar {
}
