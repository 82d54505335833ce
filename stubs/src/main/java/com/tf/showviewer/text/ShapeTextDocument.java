// Stand-in for the platform viewer, the text of a shape with its paragraph styles and tabs: written from the editor's calls.
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;

import com.tf.drawing.Shape2;

public interface ShapeTextDocument extends StyledTextDocument {
    Shape2 getShape();

    /** PPT's text type: 0 title, 1 body, 2 notes, 4 other, 5 centred body, 6 centred title, 7 half body, 8 quarter body. */
    int getTextType();

    /** Steps the size of every run between the offsets; returns the new size of the first. */
    int changeFontSize(boolean increase, int start, int end);

    boolean hasParagraphStyles();

    int getLastParagraphStyleIndex();

    MutableTextAttributeSet getParagraphStyle(int index);

    MutableTextAttributeSet copyParagraphStyle(int index);

    void setParagraphStyle(int index, AttributeSet style);

    MutableTextAttributeSet getParagraphStyleAt(int offset);

    int getParagraphStyleIndexAt(int offset);

    /** Tab stop of the level in page units, -1 when unset. */
    float getTabStop(int index);

    void setTabStop(int index, int position);
}
