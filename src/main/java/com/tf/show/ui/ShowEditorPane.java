/*
 * A size combo box for the show editor that attaches a SizeEditorFocusListener to its editor
 * component. When asked to restore focus, it returns focus to the document view and, for a
 * SlideDocumentEditor, to the active text box as well.
 */
package com.tf.show.ui;

import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.text.FocusRequester;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ui.SizeComboBox;

import javax.swing.SwingUtilities;

public class ShowEditorPane extends SizeComboBox {

	public ShowEditorPane(IShowApplication application) {
		super(application);
	}

	@Override
	protected void addEditorListeners() {
		getEditor().getEditorComponent().addFocusListener(new SizeEditorFocusListener(this));
	}

	/**
	 * Gives the focus back to the document view and its active text editor.
	 */
	protected void restoreEditorFocus() {
		// With no documentView nothing is focused. For a SlideDocumentEditor, the text box request
		// is queued with invokeLater, so it runs after the view's own focus request.
		if (documentView != null) {
			if (documentView instanceof SlideDocumentEditor) {
				documentView.requestFocus();
				
				TextBoxController tc = ((SlideDocumentEditor) documentView).getActiveTextEditor();
				if (tc != null) {
					SwingUtilities.invokeLater(new FocusRequester(tc));
				}
				
			} else {
				documentView.requestFocus();
			}
		}
	}

}
