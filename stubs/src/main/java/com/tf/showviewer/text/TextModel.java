// Stand-in for the platform viewer, a text model: written from the editor's calls.
package com.tf.showviewer.text;

public interface TextModel extends ShapeTextDocument {
}
