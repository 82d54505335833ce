package com.tf.show.undo;

import com.tf.drawing.DrawingChange;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeChangeInfo;
import com.tf.drawing.ShapeProperty;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.undo.DrawingUndoBase;
import com.tf.show.table.TableSelection;
import com.tf.show.table.TableShape;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.Slide;

import java.util.HashMap;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Undo factory for the slide pane. It wraps drawing edits so that undo and redo also restore the
 * page and view, and it records the shape and table selections around each compound edit.
 */
public class ShowUndoFactory extends DrawingUndoBase implements UndoableEditListener {

	/** ShowDocumentPane */
	private ShowDocumentPane pane;

    /**
     * Table selection of the current shape selection, or <code>null</code> if no single table
     * shape is selected.
     */
    private TableSelection tableSelection;
    
	public ShowUndoFactory(ShowDocumentPane pane) {
		this.pane = pane;
	}

	/**
	 * Called when the shape selection changes. Remembers the table selection of the new selection.
	 * @param oldSelection
	 * @param newSelection
	 */
	public void onSelectionChanged(ShapeSelection oldSelection, ShapeSelection newSelection)
	{
	    // Kept in step with the new selection, so commitEdit can pair it with the previous shape
	    // selection as the "before" state.
	    tableSelection = findTableSelection(newSelection);
	    super.onSelectionChanged(oldSelection, newSelection);
	}
	
	
	/**
	 * Find the table selection in the shape selection passed in.
	 * @param selection The shape selection to check.
	 * @return The found table selection. <code>null</code> if no table selection found in this 
	 * shape selection.    
	 */
	private TableSelection findTableSelection(ShapeSelection selection) {
		
	    // Only a single selected table shape provides a table selection
		if (selection.size() == 1 && selection.get(0) instanceof TableShape) {
			return ((TableShape) selection.get(0)).getSelection();
		}
		return null;
	}

	
	/**
	 * @see com.tf.drawing.undo.DrawingUndoBase#onShapeAdded(com.tf.drawing.Shape2)
	 */
	protected void onShapeAdded(Shape2 shape) {
	    super.onShapeAdded(shape);
	    
		// A table shape reports edits both from itself and from its table model, so both are wired
		// to this factory.
		if (shape instanceof TableShape) {
		    TableShape tableShape = (TableShape)shape;
		    tableShape.setUndoListener(this);
			tableShape.getGridModel().addListener(this);
		}
	}

	/**
	 * @see com.tf.drawing.undo.DrawingUndoBase#commitEdit()
	 */
	protected void commitEdit()
	{
		// Record the selections before and after the edit so that undo and redo can restore them.
		Slide slide = (Slide)getDrawingContext().getCurrentSlide();
        ShapeSelection currentSelection  = slide.getShapes().getSelection();
        // Added last, so CompoundEdit undoes it first and redoes it last, after the model edits.
        compoundEdit.addEdit(new TableMergeUndoableEdit(this, pane, slide, previousSelection,
            tableSelection, currentSelection, findTableSelection(currentSelection)));
	}
	
	/**
	 * @see com.tf.drawing.undo.DrawingUndoBase#releaseListeners()
	 */
	protected void releaseListeners()
	{
	    // This mirrors onShapeAdded: the table-model listener and the table undo listener are
	    // dropped too, then the list is emptied.
	    for (Shape2 shape:shapes) {
	        shape.removeUndoListener(this);
	        if (shape instanceof TableShape) {
	              TableShape tableShape = (TableShape)shape;
	              tableShape.setUndoListener((UndoableEditListener)null);
	              tableShape.getGridModel().removeListener(this);
	        }
	    }
		shapes.clear();
	}
	
    /**
     * @return The DrawingContext
     */
    public DrawingContext getDrawingContext() {
        return pane.getDrawingControl();
    }

	public CompoundEdit createGroupEdit() {
		return new ShowDocUndoGroupEdit(pane);
	}

	protected UndoableEdit createPropertyEdit(Shape2 shape, ShapeProperty property,
			ShapeChangeInfo changeInfo) {
        // Property, value and change edits are wrapped so that undo and redo restore the page and
        // view. Map edits are passed through unwrapped.
        return new ShowWrappedEdit(pane, super.createPropertyEdit(shape, property, changeInfo));
	}
	
	protected UndoableEdit createMapEdit(Shape2 shape, HashMap map) {
	    return super.createMapEdit(shape, map);
	}

	protected UndoableEdit createValueEdit(Shape2 shape, ShapeProperty property, Object bwValue) {
        return new ShowWrappedEdit(pane, super.createValueEdit(shape, property, bwValue));
	}

	protected UndoableEdit createChangeEdit(DrawingChange change) {
        return new ShowWrappedEdit(pane, super.createChangeEdit(change));
	}
	
	public void addUndoableEdit(UndoableEdit edit) { 
		// Edits that already carry page and view context are posted as they are.
		if(edit instanceof UndoContext) {
			pane.getHost().getUndoManager().post(edit);
		} else {
			// Other edits are wrapped as non-significant and grouped with a selection edit that
			// holds only nulls, which just switches back to the slide. The group is ended first
			// because post refuses an unfinished ShowDocUndoEdit.
			Slide slide = (Slide)getDrawingContext().getCurrentSlide();
			ShowDocUndoGroupEdit group = new ShowDocUndoGroupEdit(pane);
	        group.addEdit(new ShowWrappedEdit(pane, edit, false));
	        group.addEdit(new TableMergeUndoableEdit(this, pane, slide, null, null, null, null));
			group.end();
			pane.getHost().getUndoManager().post(group);
		}
	}

	public void undoableEditHappened(UndoableEditEvent e) {
		// Edits fired by table shapes and table models are recorded like drawing edits.
		recordEdit(e.getEdit());
	}
}
