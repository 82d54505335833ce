// Stand-in for the platform library's component proxy: an object that stands for a Swing component.
package com.tf.common.control;

import java.awt.Component;

public interface ComponentProxy {
    Component getComponent();
}
