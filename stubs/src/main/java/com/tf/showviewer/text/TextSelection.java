// Stand-in for the platform viewer, the selection of a text box: written from the editor's calls.
package com.tf.showviewer.text;

public interface TextSelection {
    int getSelectionStart();

    int getSelectionEnd();

    /** The text being edited. */
    StyleSheet getText();

    /** Puts the caret at the offset. */
    void setCursor(int offset);
}
