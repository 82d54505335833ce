/*
 * Creates the concrete SlideView for this host and registers it with the main UI, so host and UI
 * share one view; getSlideView returns it typed.
 */
package com.tf.show.documentview.slides;

import com.tf.showviewer.documentview.slides.SlideHostBase;
import com.tf.showviewer.ui.ShowViewerUi;

public class SlideHost extends SlideHostBase {

    /**
     * 생성자.
     * 
     * @param viewerUi MainUi
     */
    public SlideHost(ShowViewerUi viewerUi) {
        super(viewerUi);
    }

    /**
     * 슬라이드뷰를 생성한다.
     */
    protected void createSlideView() {
        slideView = new SlideView(this, mainUi);
        mainUi.setSlideView(slideView);
    }

    public SlideView getSlideView() {
        return (SlideView) slideView;
    }
}
