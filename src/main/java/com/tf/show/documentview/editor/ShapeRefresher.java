/*
 * Refreshes the controller of each shape in the list that ShapeListUtil.expand returns for the
 * current slide. It returns early when the editor has no root view or when its slide view has no
 * slide.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeController;
import com.tf.drawing.util.ShapeListUtil;

/**
 * Refreshes the controllers of the shapes on the current slide.
 */
class ShapeRefresher implements Runnable {
	
	private final SlideDocumentEditor editor;
	
	ShapeRefresher(SlideDocumentEditor editor) {
		this.editor = editor;
	}
	
	public void run() {
		if ( SlideDocumentEditor.rootViewOf(editor)==null ) {
			return;
		}
		if ( SlideDocumentEditor.slideViewOf(editor).getSlide()==null ) {
			return;
		}
		final ShapeList shList = ShapeListUtil.expand( SlideDocumentEditor.shapesViewOf(editor).getSlide().getShapeList() );
		for (int i=0; i<shList.size(); i++) {
			final Shape2 shape = shList.get(i);
			// Shapes whose view has no controller are skipped.
			final ShapeController mediaView = SlideDocumentEditor.viewsOf(editor).getView(shape).getController();
			if ( mediaView!=null ) {
				mediaView.refresh();
			}
		}
	}
}
