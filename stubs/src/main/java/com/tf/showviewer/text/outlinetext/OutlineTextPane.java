// Stand-in for the platform viewer, the text pane of the outline view: written from the editor's calls.
package com.tf.showviewer.text.outlinetext;

import com.tf.showviewer.doc.OutlineModel;
import com.tf.showviewer.text.StyleSheet;

public interface OutlineTextPane {
    OutlineModel getOutlineModel();

    StyleSheet getDocument();

    int getCaretPosition();

    void setCaretPosition(int position);

    int getSelectionStart();

    int getSelectionEnd();

    void select(int start, int end);
}
