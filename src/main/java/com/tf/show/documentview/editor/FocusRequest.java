package com.tf.show.documentview.editor;

import com.tf.common.control.ContextPopup;

/**
 * Requests the focus for the given component.
 */
class FocusRequest implements Runnable {
	
	private final ContextPopup target;
	
	private final SlideDocumentEditor editor;
	
	/**
	 * @param comp -	the editor.
	 * @param target -	the component to focus.
	 */
	FocusRequest(SlideDocumentEditor comp, ContextPopup target) {
		this.editor = comp;
		this.target = target;
	}

	/**
	 * Focus is requested only when this runs, not when the request is created.
	 */
	public void run() {
		target.requestFocus();
	}
}
