/*
 * Cuts by running the same static copy and delete helpers that the Copy and Delete commands use.
 */
package com.tf.show.documentview.editor;

class CutCommand extends EditorCommand {

	protected CutCommand(SlideDocumentEditor editor) {
		super(editor);
	}

	/* (non-Javadoc)
	 * @see com.tf.show.documentview.editor.EditorCommand#execute()
	 */
	public void execute() {
		cutSelection(editor);
	}

	public void cutSelection(SlideDocumentEditor editor) {
		// Copy runs first, because the delete step removes the selected content.
		CopyCommand.copySelection(editor);
		DeleteCommand.deleteSelection(editor);
	}
}
