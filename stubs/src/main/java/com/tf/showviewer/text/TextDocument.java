// Stand-in for the platform viewer, a text document (a shape's text): written from the editor's calls.
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;

public interface TextDocument {
    int getLength();

    String getText(int offset, int length);

    Paragraph getRootElement();

    Paragraph getRootParagraph();

    /** The paragraph holding the offset. */
    Paragraph getParagraphElement(int offset);

    Paragraph getParagraphAt(int offset);

    void setParagraphAttributes(int offset, int length, AttributeSet attrs, boolean replace);

    /** The ruler of the text: per indent level the text and bullet indents in page units, -1 when unset. */
    float getTextIndent(int level);

    float getBulletIndent(int level);

    int getFontSetIndex(int fontIndex);

    void applyStyle(StyleSheet style);
}
