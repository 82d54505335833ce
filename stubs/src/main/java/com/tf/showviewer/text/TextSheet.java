// Stand-in for the platform viewer, a text sheet: written from the editor's calls.
package com.tf.showviewer.text;

import com.tf.drawing.Shape2;

public interface TextSheet extends TextDocument {
    /** A copy of the text between the offsets, with its attributes. */
    TextSheet subSheet(int start, int end);

    /** The shape the text is laid out in. */
    Shape2 getLayoutInfo();

    StyleSheet getRenderModel();
}
