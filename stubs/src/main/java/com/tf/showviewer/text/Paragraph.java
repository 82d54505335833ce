// Stand-in for the platform viewer, an element of a shape's text (root, paragraph or run): written from the editor's calls.
package com.tf.showviewer.text;

/** The elements of a StyleSheet: the root holds the paragraphs, a paragraph holds its runs. */
public interface Paragraph extends TextElement {
    Paragraph getElement(int index);

    default Paragraph getChild(int index) {
        return getElement(index);
    }

    default int getChildCount() {
        return getElementCount();
    }

    default int getChildIndex(int offset) {
        return getElementIndex(offset);
    }
}
