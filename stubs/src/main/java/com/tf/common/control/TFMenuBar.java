// Stand-in for the platform library's menu bar.
package com.tf.common.control;

import javax.swing.JMenuBar;

public class TFMenuBar extends JMenuBar {
}
