// Stand-in for the platform viewer, listens to document filter events: written from the editor's calls.
package com.tf.showviewer.filter.event;

public interface FilterListener extends java.util.EventListener {
    void onFilterEvent(FilterEvent e);
}
