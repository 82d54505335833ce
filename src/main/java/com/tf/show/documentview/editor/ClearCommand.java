package com.tf.show.documentview.editor;

class ClearCommand extends EditorCommand {

	protected ClearCommand(SlideDocumentEditor editor) {
		super(editor);
	}

	/* (non-Javadoc)
	 * @see com.tf.show.documentview.editor.EditorCommand#execute()
	 */
	public void execute() {
		clearSelection(editor);
	}

	/**
	 * @param editor -	the editor instance.
	 */
	public static void clearSelection(SlideDocumentEditor editor) {
		// Clear removes what is selected, as Delete does (ClearCondition offers it in the same states).
		DeleteCommand.deleteSelection(editor);
	}
}
