// Stand-in for the platform viewer, the configuration of a slide view (its zoom): written from the editor's calls.
package com.tf.showviewer.documentview;

public interface ViewConfig {
    /** The zoom of the slide views in percent. */
    int getScale();
}
