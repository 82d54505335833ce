// Stand-in for the platform viewer, the anchor of a shape on a slide: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

public interface ShapeAnchor extends com.tf.drawing.ShapeAnchor {
}
