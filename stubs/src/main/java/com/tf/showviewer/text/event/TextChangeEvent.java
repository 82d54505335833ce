// Stand-in for the platform viewer, a change of a text document: written from the editor's calls.
package com.tf.showviewer.text.event;

import com.tf.showviewer.text.StyleSheet;

public class TextChangeEvent extends java.util.EventObject {
    private int offset, length;

    public TextChangeEvent(Object source) {
        super(source);
    }

    public TextChangeEvent(StyleSheet doc, int offset, int length) {
        super(doc);
        this.offset = offset;
        this.length = length;
    }

    public StyleSheet getDocument() {
        return (StyleSheet) getSource();
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }
}
