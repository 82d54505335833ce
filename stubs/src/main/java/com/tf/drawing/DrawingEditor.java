// Stand-in for the drawing library: an editor of drawings with its style sheet and actions.
package com.tf.drawing;

import javax.swing.ActionMap;

public interface DrawingEditor {
    /** The actions the editor shares with its application (the command actions). */
    ActionMap getSharedActionMap();

    void showFormatDialog(boolean show);

    /** The colour scheme new colours start from. */
    StyleSheet getStyleSheet();
}
