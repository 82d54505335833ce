// Stand-in for the platform viewer, the container of the slide list: written from the editor's calls.
package com.tf.showviewer.documentview.slides;

import com.tf.showviewer.documentview.sorter.SorterWheelListener;
import com.tf.showviewer.ui.ShowViewerUi;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Shows the slide list the application creates (createSlideView) in a vertical scroll pane. */
public abstract class SlideHostBase extends JPanel {
    protected ShowViewerUi mainUi;
    protected SlideViewBase slideView;

    public SlideHostBase(ShowViewerUi mainUi) {
        super(new BorderLayout());
        this.mainUi = mainUi;
        createSlideView();
        if (slideView != null) {
            slideView.parentPanel = this;
            add(slideView, BorderLayout.CENTER);
        }
        // the wheel scrolls the list while another view is active too (the list has its own listener only while active)
        addMouseWheelListener(new SorterWheelListener(this));
    }

    protected abstract void createSlideView();
}
