/*
 * Selects everything that fits the editor's current slide index. For indexes 1 to 6 it selects
 * every unselected shape on the slide, for 7 and 8 all text in the active text box, and for 10 to
 * 12 all cells of the first selected shape, treated as a table. Shape selections are reported by
 * enqueuing a ShapeTask on the slide editor's command queue, and any other index does nothing.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.handler.ShapeTask;
import com.tf.drawing.ShapeList;
import com.tf.drawing.TextHandler;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.doc.Slide;

/**
 * The Select All action is dealt with here.
 */
class SelectAllCommand extends EditorCommand {

	/**
	 * constructor.
	 */
	public SelectAllCommand(SlideDocumentEditor editor) {
		super(editor);
	}

	/**
	 * Task's execution
	 */
	public void execute() {
		int index = editor.getSlideIndex();
		EditSlideView slideView = editor.getSlideView();
		Slide currSlide = slideView.getSlide();

		switch (index) {
			case 1 :
			case 2 :
			case 3 :
			case 4 :
			case 5 :
			case 6 : {
				Slide slide = slideView.getSlide();
				if (slide == null) {
					return;
				} else {
					// set the select state here.
					IShapeList list = slide.getShapes();
					ShapeList selectedList = new ShapeList();
					// Only shapes that were not already selected are collected, so the task lists
					// just the newly selected ones, and no task is queued if none changed.
					for (int i = 0; i < list.count(); ++i) {
						Shape2 shape2 = list.getShape(i);
						if (shape2.isSelected() == false) {
							shape2.setSelected(true);
							selectedList.add(shape2);
						}
					}
					if (selectedList.size() != 0) {
						editor.getSlideEditor().getCommandQueue().enqueue(new ShapeTask(editor, slide, selectedList, 1));
					}
				}
				break;
			}

			case 7 :
			case 8 : {
				TextHandler th = slideView.getSlideBounds();
				if (th != null && th instanceof TextBoxController) {
					TextBoxController controller = (TextBoxController) th;
					controller.getTextBox().selectAllText();
				}
				break;
			}

			case 10 :
			case 11 :
			case 12 : {
				if (currSlide == null) {
					return;
				} else {
					// select all cells of the selected table
					ShapeList selectedList = currSlide.getShapes().getSelectedShapes();
					// The first selected shape is cast to TableShape, so these indexes need at
					// least one selected shape.
					TableShape tableShape = (TableShape) selectedList.getShape(0);
					tableShape.selectAll();
					editor.requestFocus();
					editor.getSlideEditor().getCommandQueue().enqueue(new ShapeTask(editor, currSlide, selectedList, 1));
				}
				break;
			}

		}
	}

	/**
	 * Disposes this object from the memory.
	 */
	public void detach() {
		// execute must not be called after this, because it reads editor first.
		editor = null;
	}

}
