// Stand-in for the platform viewer, a scroll bar of the views: written from the editor's calls.
package com.tf.showviewer.ui;

public class ShowScrollBar extends javax.swing.JScrollBar {
    public ShowScrollBar(int orientation) {
        super(orientation);
    }
}
