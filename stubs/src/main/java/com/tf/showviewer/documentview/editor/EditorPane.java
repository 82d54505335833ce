// Stand-in for the platform viewer, a floating editor pane that hosts text boxes: written from the editor's calls.
package com.tf.showviewer.documentview.editor;

import com.tf.showviewer.text.TextAttributes;

public interface EditorPane extends com.tf.showviewer.text.TextContainer {
    /** The attributes new text takes. */
    TextAttributes getDefaultAttributes();
}
