// Stand-in for the platform viewer, listens to layer (view mode) changes of the document pane: written from the editor's calls.
package com.tf.showviewer.ui;

public interface IBasePane {
    void updateLayer(int layer);

    void release();
}
