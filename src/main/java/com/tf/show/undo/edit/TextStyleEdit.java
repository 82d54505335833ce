/*
 * Reverses and replays a paragraph style change in a text editor's store. The undo state is built
 * from the store's attributes when the edit is constructed, so the edit must be created before the
 * style is applied; redo applies the property set the caller passed in.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextHost;
import com.tf.showviewer.text.TextStore;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Unlike most edits here, undo and redo skip super.undo/super.redo and restore, and refresh
 * the active view directly.
 */
public class TextStyleEdit extends ShowUndoableEdit {

	DocumentModel document;
	TextHost textView;
	ParagraphAttributes redoState, undoState;
	StyleSheet textModel;

	public TextStyleEdit(ShowAppHost c, TextHost targetControl,
			PropertySet redoState) {
		super(c);
		textView = targetControl;
		this.textModel = (StyleSheet) targetControl.getModel();
		this.undoState = new ParagraphAttributes(targetControl.getEditor().getStore());

		this.redoState = new ParagraphAttributes(redoState);
	}

	public void undo() throws CannotUndoException {
		TextStore content = textView.getEditor().getStore();
		// Before the undo state is applied, the redo state is passed to saveAttributes; redo
		// applies its state without this step.
		content.saveAttributes(redoState);
		// apply the saved state to the text model
		content.applyAttributes(undoState);
		// Undo and redo both refresh the active slide view's controller after changing the store.
		getHost().getSlideView().getActiveView().getViewController().refresh();
	}

	public void redo() throws CannotRedoException {
		TextStore content = textView.getEditor().getStore();
		content.applyAttributes(redoState);
		getHost().getSlideView().getActiveView().getViewController().refresh();
	}
}
