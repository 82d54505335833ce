// Stand-in for the platform viewer, the outline view; OutlineViewBase implements it: written from the editor's calls.
package com.tf.showviewer.documentview.outline;

public interface OutlineBaseView {
    /** Shows the slide titles only. */
    void collapse();
}
