// Stand-in for the platform viewer, the document pane as the slide show sees it: written from the editor's calls.
package com.tf.showviewer.ui;

public interface ShowViewerPane {
}
