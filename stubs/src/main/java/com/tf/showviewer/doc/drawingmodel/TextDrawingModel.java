// Stand-in for the platform viewer, a shape's drawing model with its text body: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

import com.tf.showviewer.text.StyleSheet;

public class TextDrawingModel extends ShowDrawingModel {
    protected StyleSheet textBody;

    public TextDrawingModel(int kind) {
        super(kind);
    }

    public StyleSheet getTextBody() {
        return textBody;
    }

    public StyleSheet getStyleSheet() {
        return textBody;
    }
}
