// Stand-in for the platform viewer, a dialog of the application that can be closed by the application: written from the editor's calls.
package com.tf.showviewer.common;

public class ShowDialog extends javax.swing.JDialog {
    /** Closes the dialog as its close button would. */
    public void closeDialog() {
        setVisible(false);
        dispose();
    }
}
