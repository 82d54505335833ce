package com.tf.show.text;

import javax.swing.text.AttributeSet;

/**
 * The text editor of the outline view, as the text formatting actions reach it.
 */
public interface IOutlineTextEditor {
    /**
     * Applies character attributes to the selected outline text (the slide texts it shows), or to
     * the text typed next when nothing is selected.
     */
    void setCharacterAttributes(AttributeSet attrs);

    /**
     * Applies paragraph attributes to the paragraphs of the selection or of the caret.
     */
    void setParagraphAttributes(AttributeSet attrs);
}
