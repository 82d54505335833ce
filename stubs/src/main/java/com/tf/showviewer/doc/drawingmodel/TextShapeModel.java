// Stand-in for the platform viewer, the text body of a new text shape: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

public class TextShapeModel extends TextContent {
    public TextShapeModel(com.tf.showviewer.text.TextDocument text) {
        super(text);
    }
}
