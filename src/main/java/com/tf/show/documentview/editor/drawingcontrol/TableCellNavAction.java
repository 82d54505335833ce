/*
 * Moves between table cells from the keyboard when exactly one table shape is selected and it has
 * a cell selection. The table's navigator for the current selection type computes a target range
 * from the mode. If that range still contains the old anchor, the selection collapses into text
 * editing of the target cell. Otherwise the selection is stretched from the anchor to the target,
 * and only the cells that changed are repainted.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.IShapeList;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.table.CellAddress;
import com.tf.show.table.CellRange2;
import com.tf.show.table.HitGridView;
import com.tf.show.table.TableSelection;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.text.TextBox;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Table 모드 상태에서 셀 이동 작업을 할 때 도와줍니다.
 */
class TableCellNavAction extends AbstractAction {
	/**
	 * The mode is passed to the navigator's move and also chooses where the caret goes: the end of
	 * the content for 0 and 1, the start for 2 and 3.
	 */
	private int mode;
	
	/**
	 * 이 액션이 어떤 모드로 셀 이동을 하는지 결정해줍니다.
	 */
	public TableCellNavAction(int mode){
		this.mode = mode;
	}
	
	public void actionPerformed(ActionEvent e) {
		// The event source must be the slide editor, or this cast throws.
		SlideDocumentEditor viewer = (SlideDocumentEditor) e.getSource();
		IShapeList list = viewer.getSelectionManager().getSelection().getShapes();
		if (list.size() == 1 && list.get(0) instanceof TableShape) {
			TableShape table = (TableShape) list.get(0);
			if (!table.hasSelection())
				return;
			
			HitGridView tableView = (HitGridView)viewer.getSlideView().getShapeView(table);
			TableSelection oldSel = table.getSelection();
			CellRange2 cellRange = table.getNavigator(oldSel.getType()).move(table, mode);
			
			// A null range means the navigator found no move, so the selection is left as it was.
			if (cellRange == null)
			    return;
			
			CellAddress anchor = oldSel.getStart();
			if (cellRange.contains(anchor.getRow(), anchor.getColumn())) {
				table.clearSelection();
				// The old cells are repainted after clearing, so their selection drawing is
				// removed.
				TableEditActions.repaintCells(tableView, viewer, oldSel.getCells());
				// Selected cell이 Anchor cell인 경우에는 TextBox 창을 띄울 수 있도록 한다.
				TextBoxController textBoxCon = (TextBoxController) tableView
						.getItemView(table.findShapeAt(cellRange.getTarget())).getController();
				textBoxCon.showText(true);
				TextBox textBox = textBoxCon.getTextBox();
				
				switch (mode) {
				case 0:
				case 1:
					textBox.moveCaret(textBox.getCaret().getParagraph(), textBox
							.getContent().getLength());
					break;
				case 2:
				case 3:
					textBox.moveCaret(textBox.getCaret().getParagraph(), 0);
					break;
				default:
					break;
				}
			} else {
				table.setSelectionRange(anchor, cellRange.getTarget());
				TableSelection newSel = table.getSelection();
				// Repainting only the difference of the old and new selections limits the redraw
				// to cells whose state flipped.
				TableEditActions.repaintCells(tableView, viewer, 
						TableSelectHandler.diffCells(oldSel, newSel));
			}
		}
	}
}
