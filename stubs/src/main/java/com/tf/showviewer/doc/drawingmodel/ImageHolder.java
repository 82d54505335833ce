// Stand-in for the platform viewer, a shape's text body (its style sheet): written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

public interface ImageHolder extends com.tf.drawing.TextBox {
    com.tf.showviewer.text.StyleSheet getStyleSheet();
}
