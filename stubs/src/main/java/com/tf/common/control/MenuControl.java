// Stand-in for the platform library's menu control: marks the menu a window hands to the viewer manager as its active menu.
package com.tf.common.control;

public interface MenuControl {
}
