// Stand-in for the platform viewer, a set of text attributes keyed by ParagraphProperties keys: written from the editor's calls.
package com.tf.showviewer.text;

import java.util.Collections;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

public class ParagraphAttributes extends SimpleAttributeSet implements TextStyle {
    public ParagraphAttributes() {
    }

    public ParagraphAttributes(AttributeSet source) {
        if (source != null) {
            addAttributes(source);
        }
    }

    /** Takes every attribute of the style. */
    public void setTextStyle(AttributeSet style) {
        addAttributes(style);
    }

    /** Removes the keys the given set defines, whatever their values. */
    public void removeAttributes(AttributeSet attrs) {
        if (attrs == this) {
            for (Object k : Collections.list(getAttributeNames())) {
                removeAttribute(k);
            }
        } else if (attrs != null) {
            for (Object k : Collections.list(attrs.getAttributeNames())) {
                removeAttribute(k);
            }
        }
    }

    public RunAttributes getRunAttributes() {
        return this;
    }
}
