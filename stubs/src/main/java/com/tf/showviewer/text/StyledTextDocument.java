// Stand-in for the platform viewer, a styled text document: written from the editor's calls.
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;

public interface StyledTextDocument extends SegmentDocument {
    /** The paragraph holding the offset. */
    Paragraph getElementAt(int offset);

    void setCharacterAttributes(int offset, int length, AttributeSet attrs, boolean replace);
}
