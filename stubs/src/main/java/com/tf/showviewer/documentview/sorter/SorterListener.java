// Stand-in for the platform viewer, listens to the selection of the slide sorters: written from the editor's calls.
package com.tf.showviewer.documentview.sorter;

public interface SorterListener extends com.tf.showviewer.doc.StateListener {
    void onSorterChanged(SorterEvent e);
}
