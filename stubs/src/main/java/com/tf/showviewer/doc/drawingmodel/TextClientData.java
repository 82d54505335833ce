// Stand-in for the platform viewer, the text side of a shape's client data; ShowClientData implements it: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

public interface TextClientData {
    /** The shape's text, or null. */
    com.tf.showviewer.text.TextDocument getDocument();

    /** The text type written in the text header (0 title, 1 body, 4 other ...), -1 when there is no text. */
    int getTextType();
}
