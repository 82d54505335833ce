// Stand-in for the platform viewer, a view of the document: written from the editor's calls.
package com.tf.showviewer.documentview;

public interface DocumentView extends ViewParent {
    /** Where the page's top-left corner sits on the view (pixels). */
    int getOriginX();

    int getOriginY();

    /** Lays the view out again and repaints it. */
    void update();
}
