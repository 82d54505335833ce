// Stand-in for the platform viewer, the placeholder text an outline offset lies in: written from the editor's calls.
package com.tf.showviewer.text.outlinetext;

import javax.swing.text.Element;

import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextStyle;

/** An outline offset as slide, placeholder (paragraphIndex) and offset in that placeholder's text. */
public class OutlineRange {
    public int slideIndex, paragraphIndex;
    private int offset;

    /** The root is the outline text (OutlineTextModel) or its root element. */
    public OutlineRange(Object root, int offset) {
        StyleSheet text = (StyleSheet) (root instanceof Element ? ((Element) root).getDocument() : root);
        Element p = text.getParagraphElement(Math.max(0, offset));
        slideIndex = OutlineTextModel.index(p, TextStyle.SLIDE_INDEX);
        paragraphIndex = OutlineTextModel.index(p, TextStyle.SHAPE_INDEX);
        int start = text instanceof OutlineTextModel ? ((OutlineTextModel) text).getShapeStart(slideIndex, paragraphIndex) : 0;
        this.offset = offset - Math.max(0, start);
    }

    /** The offset in the placeholder's text. */
    public int getOffset() {
        return offset;
    }

    /** The placeholder's text on its slide of the document. */
    public StyleSheet getParagraph(DocumentModel document) {
        return document.getSlide(slideIndex).getPlaceholderText(paragraphIndex);
    }
}
