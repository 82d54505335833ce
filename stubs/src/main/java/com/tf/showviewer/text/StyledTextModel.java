// Stand-in for the platform viewer, a styled text model: written from the editor's calls.
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;

public interface StyledTextModel extends TextModel {
    /** Sets character attributes. */
    void setAttributes(int offset, int length, AttributeSet attrs, boolean replace);
}
