// Stand-in for the platform viewer, a shape's text body: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

public interface TextBody extends ShapeTextModel {
}
