// Stand-in for the platform viewer, a shape's text model: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

public interface TextModel extends TextFrame {
}
