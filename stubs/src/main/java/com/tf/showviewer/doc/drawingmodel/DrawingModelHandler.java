// Stand-in for the platform viewer, visits the drawing models of a document: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

public interface DrawingModelHandler {
}
