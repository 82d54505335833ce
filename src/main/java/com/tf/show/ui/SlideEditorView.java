package com.tf.show.ui;

/**
 * The view of the slide editor whose transform follows the slide shown.
 */
public interface SlideEditorView {

    /**
     * Fits the view's transform to the slide shown again, after the editor switched slides.
     */
    void updateMatrix();
}
