/*
 * Callback interface with a no-argument action hook and a change hook that is given a
 * SlideDocument.
 */
package com.tf.show.ui.taskpane;

import com.tf.showviewer.doc.SlideDocument;

public interface TaskPaneListener {

    public void onAction();

    public void onChange(SlideDocument doc);
}
