package com.tf.show.documentview.editor;

import com.tf.drawing.IShapeList;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.util.SelectionUtil;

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
		final EditSlideView slideV = editor.getSlideView();
		final int selectionKind = SelectionUtil.getSelectionType(slideV);
		
		switch( selectionKind ) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			// Only shape selections are handled here. The copyShapes result is discarded, and
			// other selection types do nothing.
			final IShapeList selectedShapes = editor.getShapeList();
			EditorExportUtil.copyShapes(selectedShapes);
			break;
			
		default:
			break;
		}
	}
}
