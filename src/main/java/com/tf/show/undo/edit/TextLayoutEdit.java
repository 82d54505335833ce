/*
 * Reverses and replays a margin change on a text frame. The constructor copies the style sheet's
 * current margins and the caller's new margins into two five-element arrays. Undo and redo set one
 * of these arrays on the style sheet, refresh the active view's controller and relayout the text
 * host's view.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextHost;
import com.tf.showviewer.text.TextLayout;
import com.tf.showviewer.text.view.TextView;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class TextLayoutEdit extends ShowUndoableEdit {

	DocumentModel document;
	PropertySet redoState, undoState;
	float[] undoLayout, redoLayout;
	StyleSheet textModel;
	TextHost textView;

	public TextLayoutEdit(ShowAppHost c, DocumentModel document,
			StyleSheet textModel, float[] redoState, TextHost targetControl) {
		super(c);
		this.document = document;
		this.textModel = textModel;
		this.textView = targetControl;
		// Both sources need at least five values, or System.arraycopy throws
		// IndexOutOfBoundsException. The copies keep the stored margins separate from later
		// changes to either source array.
		undoLayout = new float[5];
		redoLayout = new float[5];
		System.arraycopy(textModel.getMargins(), 0, undoLayout, 0, undoLayout.length);
		System.arraycopy(redoState, 0, redoLayout, 0, redoLayout.length);
	}

	public void redo() throws CannotRedoException {
		textModel.setMargins(redoLayout);
		getHost().getSlideView().getActiveView().getViewController().refresh();

		((TextLayout) textView.getViewFactory().getView(textView)).relayout();

	}

	public void undo() throws CannotUndoException {
		textModel.setMargins(undoLayout);
		getHost().getSlideView().getActiveView().getViewController().refresh();

		// Unlike redo, undo also resizes the layout to the host's current bounds after the
		// relayout.
		TextView layout = (TextLayout) textView.getViewFactory().getView(textView);
		layout.relayout();
		layout.resize(textView.getBounds().width, textView.getBounds().height);
	}
}
