// Stand-in for the platform viewer, the caret model of a text box: written from the editor's calls.
package com.tf.showviewer.text;

public interface TextBoxModel extends TextSelection {
    /** The caret positions of the text: 0 to its length. */
    TextRange getLevelRange();

    /** Puts the caret at the position. */
    void setLevel(int position);

    void moveCaretToStart();
}
