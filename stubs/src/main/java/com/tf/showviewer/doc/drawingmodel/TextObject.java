// Stand-in for the platform viewer, a shape's text body: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

public interface TextObject extends ImageHolder {
    com.tf.showviewer.text.StyleSheet getTextModel();
}
