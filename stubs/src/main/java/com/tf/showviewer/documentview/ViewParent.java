// Stand-in for the platform viewer, the parent of slide views (a document view): written from the editor's calls.
package com.tf.showviewer.documentview;

public interface ViewParent extends com.tf.showviewer.text.TextContainer {
}
