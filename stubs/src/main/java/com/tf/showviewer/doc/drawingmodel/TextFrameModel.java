// Stand-in for the platform viewer, the text frame of a new text shape: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

public class TextFrameModel extends TextContent {
    public TextFrameModel(com.tf.showviewer.text.TextDocument text) {
        super(text);
    }
}
