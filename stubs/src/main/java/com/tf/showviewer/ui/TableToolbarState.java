// Stand-in for the platform viewer, the state of the three fill style buttons of the table tool bar.
package com.tf.showviewer.ui;

public interface TableToolbarState {
    boolean isStyle1Selected();

    boolean isStyle2Selected();

    boolean isStyle3Selected();
}
