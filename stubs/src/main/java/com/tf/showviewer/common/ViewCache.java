// Stand-in for the platform viewer, caches slide views and thumbnails of a document pane: written from the editor's calls.
package com.tf.showviewer.common;

import com.tf.showviewer.ui.ShowViewerUi;

/**
 * The views of a pane kept between mode changes. The stand-in's views paint their slides afresh
 * (so that edits show at once) and keep nothing here, so there is nothing to drop.
 */
public class ViewCache {
    public ViewCache(ShowViewerUi pane) {
    }

    public void clearCache() {
    }
}
