// Stand-in for the platform viewer, listens to changes of a document: written from the editor's calls.
package com.tf.showviewer.doc;

public interface DocumentChangeListener extends StateListener {
}
