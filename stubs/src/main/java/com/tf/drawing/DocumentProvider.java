// Stand-in for the drawing library: a page that provides the document its shapes belong to.
package com.tf.drawing;

public interface DocumentProvider extends DocumentNode {
    default DocumentBase getModel() {
        return getDocument();
    }
}
