// Stand-in for the platform viewer, a slide view whose shapes can be edited: written from the editor's calls.
package com.tf.showviewer.slideview;

public interface EditableSlideView extends SlideViewer {
}
