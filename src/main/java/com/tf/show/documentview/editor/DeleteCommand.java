/*
 * Deletes the current selection on the active slide and picks the path by a mode value read from
 * the editor. In shape modes it walks the selected shapes inside one format-tracker update and one
 * undo update. Filled layout placeholders are reset, tables with selected cells have those cells
 * cleared, and placeholder objects with text lose their text; every other shape is removed from
 * the slide's shape list. Then the slide is updated, the selection info is reset and one undo edit
 * is recorded. In text modes it deletes the selection of the active text box controller.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.handler.ShapeListEdit;
import com.tf.drawing.ShapeList;
import com.tf.drawing.TextHolder;
import com.tf.drawing.ShapeController;
import com.tf.show.ShowAppHost;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.table.HitGridView;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.PlaceholderObject;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextEditor;
import com.tf.showviewer.util.DrawingOps;
import com.tf.showviewer.util.DrawingUtils;

class DeleteCommand extends EditorCommand {

	protected DeleteCommand(SlideDocumentEditor editor) {
		super(editor);
	}

	/* (non-Javadoc)
	 * @see com.tf.show.documentview.editor.EditorCommand#execute()
	 */
	public void execute() {
		deleteSelection(editor);
	}
	
	public static void deleteSelection(SlideDocumentEditor editor) {
		// get current work mode
		final int mode = editor.getSlideIndex();
		
		final EditSlideView mainView = editor.getSlideView();
		final Slide slide = mainView.getSlide();
		
		final ShowAppHost doc = ((ShowDocumentPane)editor.getSlideEditor()).getHost();
		
		switch ( mode ) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 9:
		case 10:
			final IShapeList shList = slide.getShapeList();
			final ShapeList shapes = shList.getSelection();
			Shape2 shape = null;
			
			// This update is closed by endUpdate after the loop, and the text style is applied
			// once for the whole deletion.
			doc.getFormatTracker().beginUpdate();
			doc.getFormatTracker().getSelectionInfo().mark();
			// The empty placeholders put in place of cleared ones are recorded with the removal.
			editor.getUndoSupport().watch(slide);
			// Paired with endUpdate after the edit is added, so the removals and the ShapeListEdit
			// are grouped together.
			editor.getUndoSupport().beginUpdate();

			// The selected shapes are visited. The same shapes list is passed to the undo edit below.
			for (int i=0; i<shapes.size(); i++) {
				shape = shapes.get(i);
				final com.tf.showviewer.doc.drawingmodel.PlaceholderData dh = (com.tf.showviewer.doc.drawingmodel.PlaceholderData)shape.getPlaceholderData();
					
				// This branch is taken only by placeholders whose type the slide layout defines;
				// an empty non-table placeholder falls through and is removed.
				if ( dh!=null && slide.getLayout().hasPlaceholder( dh.getType() ) && DrawingUtils.isPlaceholder(shape) ) {
					// placeholders with content are reset instead of removed
					if ( shape instanceof TableShape || !DrawingUtils.isEmpty(shape) ) {
						DrawingOps.resetPlaceholder(slide, dh.getType(), dh.getIndex(), dh.getSize(), -1);
						continue;
					}
				} else {
					// table
					if ( shape instanceof TableShape ) {
						final TableShape ts = (TableShape)shape;
						final HitGridView dv = (HitGridView)mainView.getView(ts);
						
						// A table with selected cells has only those cells cleared; without a cell
						// selection, the whole table is removed.
						if ( ts.hasSelection() ) {
							dv.clearCells();
							continue;
						}
					} else if ( shape instanceof PlaceholderObject ) {
						final PlaceholderObject ph = (PlaceholderObject)shape;
						
						if ( DrawingUtils.hasTextBody(ph) ) {
							final TextHolder tp = shape.getTextHolder();
							if ( tp!=null ) {
								final StyleSheet styles = ((com.tf.showviewer.doc.drawingmodel.TextFrame)tp).getText();
								// Removes offsets 0 up to the length, so a 12-character body loses
								// all 12 characters while the shape stays; a body that is already
								// empty goes on to removal.
								if ( styles.getLength()!=0 ) {
									TextEditor.removeText(styles, 0, styles.getLength());
									continue;
								}
							}
						} else if ( DrawingUtils.isOutlinePlaceholder(ph) ) {
						}
					}
				}
				// Reached by every shape that no continue above has handled.
				shList.remove(shape);
			}
			
			// Runs once, after all removals.
			slide.getUpdateHandler().update(slide);
			doc.getFormatTracker().getSelectionInfo().reset();
			doc.getFormatTracker().applyTextStyle(doc.getFormatTracker().getSelectionInfo().getTextStyle());
			doc.getFormatTracker().endUpdate();
			
			// The same selection list that the loop walked is passed to the edit, together with
			// the code 5.
			editor.getUndoSupport().addEdit( new ShapeListEdit(editor, slide, shapes, 5) );
			editor.getUndoSupport().endUpdate();
			break;
			
		case 7:
		case 8:
		case 11:
		case 12:
			ShapeController view = mainView.getActiveController();
			
			// These modes act only on a text box controller; any other controller, or none, leaves
			// the slide unchanged.
			if ( view!=null && view instanceof TextBoxController ) {
				((TextBoxController)view).getEditor().deleteSelection();
			}
			break;
			
		default:
			break;
		}
	}
}
