// Stand-in for the platform viewer, a shape's text frame: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

public interface TextFrame extends TextEntity {
    com.tf.showviewer.text.StyleSheet getText();
}
