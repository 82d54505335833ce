// Stand-in for the platform viewer, a viewer of one slide; SlideView implements it: written from the editor's calls.
package com.tf.showviewer.slideview;

public interface SlideViewer {
}
