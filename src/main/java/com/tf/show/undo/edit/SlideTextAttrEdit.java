package com.tf.show.undo.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.DocumentStyles;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.TextStyle;

import java.util.Enumeration;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * An edit of one level style of a master's text type. The values the style holds for the new
 * attributes' keys are read at construction, so the edit must be built before they are merged.
 */
public class SlideTextAttrEdit extends ShowUndoableEdit {

	DocumentStyles master;
	int textType;
	TextStyle style;
	ParagraphAttributes redoState, undoState = new ParagraphAttributes();

	public SlideTextAttrEdit(ShowAppHost c, DocumentStyles master, int textType,
			TextStyle style, PropertySet redoState) {
		super(c);
		this.master = master;
		this.textType = textType;
		this.style = style;
		this.redoState = new ParagraphAttributes(redoState);
		for (Enumeration keys = redoState.getAttributeNames(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			if (style.isDefined(key)) {
				undoState.addAttribute(key, style.getAttribute(key));
			}
		}
	}

	public void undo() throws CannotUndoException {
		super.undo();
		for (Enumeration keys = redoState.getAttributeNames(); keys.hasMoreElements();) {
			style.removeAttribute(keys.nextElement());
		}
		style.addAttributes(undoState);
		refresh();
	}

	public void redo() throws CannotRedoException {
		super.redo();
		style.addAttributes(redoState);
		refresh();
	}

	/** The master's text of the type is laid out again with the style. */
	private void refresh() {
		master.getStyleSheet(textType).refresh();
		getHost().getSlideView().getActiveView().getViewController().refresh();
	}
}
