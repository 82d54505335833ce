/*
 * Duplicates the selected shapes on the current slide when the editor reports one of the drawing
 * modes. Each selected shape is copied, the copies get new ids above the slide's largest id, and
 * the set is pasted back through the editor with an offset of 340 in each direction.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapePasteUtils;
import com.tf.drawing.ShapeList;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.ShapeCopyUtils;
import com.tf.showviewer.util.ShapeIdUtils;

/**
 * Duplicate action.
 * 
 */
class DuplicateSelectionAction extends EditorCommand {

	protected DuplicateSelectionAction(SlideDocumentEditor _editor) {
		super(_editor);
	}
    
	/**
	 * @see com.tf.show.documentview.editor.EditorCommand#execute()
	 */
	@Override
	public void execute() {
		int mode = editor.getSlideIndex();
		
		switch (mode) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 9:
			case 10: {
				Slide slide = editor.getSlideController().getSlide();
				IShapeList shapeList = slide.getDrawing();
				ShapeList copiedShapeList1 = shapeList.getSelection();
				// With no shape selected, nothing is pasted.
				if (copiedShapeList1.size() == 0) {
					return;
				}
				
				ShapeList pastedShapeList = new ShapeList();
				for (int i=0; i<copiedShapeList1.size(); i++) {
					DrawingShape copiedShape = 
						copiedShapeList1.get(i);
					DrawingShape pastedShape = 
						ShapeCopyUtils.copyShape(copiedShape);
					pastedShapeList.add(pastedShape);
				}
				// Ids start one past the slide's current maximum; with a largest id of 7, the
				// first copy gets 8.
				ShapeIdUtils.assignShapeIds(pastedShapeList, ShapeIdUtils.getMaxShapeId(slide) + 1);
				ShapePasteUtils.pasteShapes(editor, pastedShapeList, 340, 340);
			}
			break;
			
			default:
				break;
		}
	}
}
