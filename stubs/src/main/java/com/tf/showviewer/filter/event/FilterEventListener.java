// Stand-in for the platform viewer, listens to notes pages inserted or removed: written from the editor's calls.
package com.tf.showviewer.filter.event;

public interface FilterEventListener extends java.util.EventListener {
    void onNoteInserted(FilterEvent e);

    void onNoteRemoved(FilterEvent e);
}
