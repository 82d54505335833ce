// Stand-in for the platform viewer, a shape's text box: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

public interface TextBox extends TextBody {
}
