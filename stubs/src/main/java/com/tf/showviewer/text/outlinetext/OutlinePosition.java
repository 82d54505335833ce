// Stand-in for the platform viewer, a position in the outline text (its slide and outline level): written from the editor's calls.
package com.tf.showviewer.text.outlinetext;

import javax.swing.text.Element;

import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextModel;
import com.tf.showviewer.text.TextStyle;

public class OutlinePosition {
    public int slideIndex, level;

    public OutlinePosition(TextModel model, int offset) {
        Element p = ((StyleSheet) model).getParagraphElement(Math.max(0, offset));
        slideIndex = OutlineTextModel.index(p, TextStyle.SLIDE_INDEX);
        level = OutlineTextModel.index(p, TextStyle.INDENT_LEVEL);
    }
}
