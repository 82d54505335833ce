// Stand-in for the platform viewer, an element of a text (the root, a paragraph or a run): written from the editor's calls.
package com.tf.showviewer.text;

import javax.swing.text.Element;

public interface TextElement extends Element {
    /** The element's own attributes; lookups resolve through the paragraph, its style and the master level. */
    TextAttributeSet getAttributes();

    TextElement getElement(int index);

    default int getStart() {
        return getStartOffset();
    }

    /** The end offset, without the document's implicit end mark (at most getLength()). */
    default int getEnd() {
        return Math.min(getEndOffset(), getDocument().getLength());
    }

    default PropertySet getProperties() {
        return getAttributes();
    }

    /** A copy of the element's own attributes. */
    default TextStyle getStyle() {
        return new ParagraphAttributes(getAttributes());
    }
}
