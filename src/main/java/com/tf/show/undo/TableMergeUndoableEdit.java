package com.tf.show.undo;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeSelection;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.table.TableSelection;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.editor.DocumentEditor;
import com.tf.showviewer.ui.ShowViewerUi;

/**
 * Carries no model change. Undo restores the selection from before the edit and redo restores the
 * one from after, including the cell selection of a single selected table shape.
 */
public class TableMergeUndoableEdit extends ShowUndoableEdit {

    private Slide slide;
    
    private final ShowUndoFactory owner;
    
    /** ShapeSelection before this undoable edit. */
    private ShapeSelection beforeSelection;
    
    /** TableSelection before the edit proper this undoable edit is a part of. */
    private TableSelection beforeTableSelection;
    
    /** ShapeSelection after this undoable edit. */
    private ShapeSelection afterSelection;
    
    /** TableSelection after the edit proper this undoable edit is a part of. */
    private TableSelection afterTableSelection;

    /**
     * Constructor
     * 
     * @param owner The containing undo factory of this undoable edit.
     * @param ui The viewer UI. 
     * @param slide The current slide.
     * @param beforeSelection ShapeSelection captured before the corresponding model edit.
     * @param beforeTableSelection TableSelection captured before the corresponding model edit.
     * @param afterSelection ShapeSelection captured after the corresponding model edit.
     * @param afterTableSelection TableSelection captured after the corresponding model edit.
     */
    public TableMergeUndoableEdit(ShowUndoFactory owner, ShowViewerUi ui, Slide slide, ShapeSelection beforeSelection,
            TableSelection beforeTableSelection, ShapeSelection afterSelection,
            TableSelection afterTableSelection) {
        super(ui.getPage(), ui.getDocumentView());
        this.owner = owner;
        this.slide = slide;
        this.beforeSelection = beforeSelection;
        this.beforeTableSelection = beforeTableSelection;
        this.afterSelection = afterSelection;
        this.afterTableSelection = afterTableSelection;
    }
    
    /**
     * @see javax.swing.undo.AbstractUndoableEdit#undo()
     */
    public void undo() {
        // Page and view are restored before the selection, so the selection is applied in the
        // right view.
        super.undo();
        restore();
        applySelection(beforeSelection, beforeTableSelection);
    }
    
    /**
     * @see javax.swing.undo.AbstractUndoableEdit#redo()
     */
    public void redo() {
        super.redo();
        restore();
        applySelection(afterSelection, afterTableSelection);
    }

    /**
     * Apply the given selection.
     * @param selection The selection.
     * @param tableSelection The table selection for table shapes. Not used for other shapes.     
     */
    private void applySelection(ShapeSelection selection, TableSelection tableSelection) {
        
        DocumentEditor editor = pane.getEditor();
        // The recorded slide is brought back first whenever another slide is current.
        if (editor.getDocument().getCurrentSlide() != slide) {
            editor.getPane().applySlide(this, slide);
        }

        // A null selection, as grouped with ungrouped edits, only switches back to the slide.
        if (selection == null) {
            return;
        }
        
        // Select exactly the shapes contained in the selection.
        IShapeList shapes = slide.getShapes();
        Shape2 shape = null;
        int j = -1;
        // Every shape on the slide is visited, so shapes outside the selection are deselected.
        // With shapes A, B, C and selection {B}, only B ends up selected.
        for (int i = 0; i < shapes.size(); i++) {
            shape = shapes.get(i);
            j = selection.indexOf(shape);
            if (j != -1) {
                shape.setSelected(true);
            } else {
                shape.setSelected(false);
            }
        }
        
        // Set the table selection:
        if (selection.size() == 1 && selection.get(0) instanceof TableShape) {
            ((TableShape)selection.get(0)).setSelection(tableSelection);
            
            // Hide the active text editor while a table selection is applied:
            if (tableSelection != null && editor instanceof SlideDocumentEditor) {    
                TextBoxController textEditor = ((SlideDocumentEditor) editor).getActiveTextEditor();
                if (textEditor != null) {
                    textEditor.showText(false);
                }
            }
        }
    }
}
