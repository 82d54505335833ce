/*
 * Slide view factory bound to an applet: it hands the slide view to its superclass and returns
 * null for every preset shape type it is asked to create.
 */
package com.tf.show;

import com.tf.drawing.PresetShape;
import com.tf.drawing.ShapeView;
import com.tf.show.slideview.SlideViewFactory;
import com.tf.showviewer.slideview.SlideView;

class AppletSlideView extends SlideViewFactory {
	private final ShowApplet applet;

	AppletSlideView(ShowApplet showApplet, SlideView slideviewer) {
		super(slideviewer);
		applet = showApplet;
	}
	
	public ShapeView createShape(PresetShape presetShapeType) {
		return null;
	}
}
