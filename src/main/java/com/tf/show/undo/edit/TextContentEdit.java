/*
 * Reverses and replays a paragraph property change by applying a stored property set both to a
 * text cursor style and to the controller's paragraph at a fixed index. The undo state is built
 * from the cursor when the edit is constructed, so the edit must be created before the new
 * properties are applied.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.controller.doc.DocumentController;
import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphStyle;
import com.tf.showviewer.text.PropertySet;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undo and redo skip super.undo/super.redo and restore. The cursor style and the controller
 * paragraph at index are updated directly.
 */
public class TextContentEdit extends ShowUndoableEdit {
	
	DocumentController controller;
	PropertySet redoState, undoState;
	ParagraphStyle textCursor;
	int index;
	
	public TextContentEdit(ShowAppHost c, DocumentController controller, int index, ParagraphStyle targetCursor, PropertySet redoState) {
		super(c);
		this.controller = controller;
		this.textCursor = targetCursor;
		// Both states are held as new ParagraphAttributes objects rather than as the objects the
		// caller passed in.
		this.redoState = new ParagraphAttributes(redoState);
		this.index = index;
		undoState = new ParagraphAttributes(targetCursor);
	}
	
	public void redo() throws CannotRedoException {
		textCursor.applyProperties(redoState);
		controller.updateParagraph(index, redoState);
	}
	
	public void undo() throws CannotUndoException {
		textCursor.applyProperties(undoState);
		controller.updateParagraph(index, undoState);
	}
}
