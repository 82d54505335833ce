package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingHost;
import com.tf.drawing.HitEvent;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeController;
import com.tf.drawing.handler.DrawingHandler;
import com.tf.drawing.handler.ShapeEdit;
import com.tf.drawing.util.RectUtils;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.table.CellAddress;
import com.tf.show.table.CellRange2;
import com.tf.show.table.TableSelection;
import com.tf.show.table.HitGridView;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.text.TextComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * The handler support ordinary selection and range
 * 
 */
public class TableSelectHandler implements DrawingHandler, MouseMotionListener {
    
    private DrawingHost drawingHost;
    private HitGridView tableView;
    private TableShape tableModel;

    private CellAddress anchorCell;
    private CellRange2  activeCell;
    /**
     * -1 means there is no caret offset to restore; updateTextCaret then leaves the caret where
     * the text box puts it. reset() sets this back to -1.
     */
    private int         savedCaretOffset;

    /**
     * A shift-press extends the existing anchor. Any other press starts fresh at the hit cell: it
     * erases the old highlight, opens the cell's text and listens for drags until reset().
     */
    public void handlePress(HitEvent hitAttrs) {

        tableView = (HitGridView) hitAttrs.getView();
        tableModel = (TableShape) tableView.getShape();
        MouseEvent me = hitAttrs.getEvent();

        // resolveSelectionAnchor runs only when shift is held, so its changes to anchorCell and
        // activeCell happen only on shift-presses.
        if (me.isShiftDown() && resolveSelectionAnchor(hitAttrs)) {
            
            // Fake up as a drag operation.
            dragSelect(hitAttrs);
            getDrawingHost().getComponent().addMouseMotionListener(this);
            return;
        }

        
        activeCell = tableModel.getCell(
                (CellAddress) hitAttrs.getAttribute(HitGridView.HIT_GRID_KEY));
        anchorCell = activeCell.getStart();

        // Highlights are XOR-painted, so painting a range a second time restores its pixels. This
        // must run before clearSelection, which discards the ranges needed for erasing.
        if (tableModel.hasSelection()) {

            // Clear previous selection highlight with direct xor paint.
            Iterator it = tableModel.getSelection().iterator();
            
            Graphics2D xorg = getXorGraphics();
            while (it.hasNext()) {
                paintCellHighlight(xorg, (CellRange2) it.next());
            }
            xorg.dispose();

            tableModel.clearSelection();
        }

        Shape2 shape = tableModel.findShape(anchorCell.getRow(), anchorCell.getColumn());
        TextBoxController editor = ((SlideDocumentEditor) getDrawingHost()).getActiveTextEditor();
        // Another cell's text was being edited; hide it and record that as an undoable step. This
        // runs even when shape is null.
        if(editor != null && shape != editor.getDrawing()) {
        	editor.showText(false);
			ShapeEdit undoableEdit = new ShapeEdit(this, shape, 1);
			getDrawingHost().getUndoManager().addEdit(undoableEdit);
        }
        
        if (shape != null) {

            ShapeController controller = tableView.getItemView(shape).getController();
            controller.showText(true);
            getDrawingHost().getComponent().addMouseMotionListener(this);

            // Pass-through first event for initial positioning.
            if (controller instanceof TextBoxController) {
                dispatchToListeners(me, ((TextBoxController)controller).getTextBox());
            }
        }
    }

    
    /**
     * Checks for some immediate error conditions when handling shift-dragging.
     * 
     * @param hitAttrs
     * @return <code>true</code> if the operation is okay to start.
     */
    private boolean resolveSelectionAnchor(HitEvent hitAttrs) {
        
        if (tableModel.hasSelection()) {
            
            // Use the first range of the existing selection.
            anchorCell = tableModel.getSelection().getStart();
            activeCell = tableModel.getCell(anchorCell);
            
        } else {
            // Okay, use text-edit selection if anchored.
            
        	TextBoxController editor = ((SlideDocumentEditor)drawingHost).getActiveTextEditor();
            if (editor == null) {
                return false;
            }
            Shape2 shape = editor.getDrawing();
            
            CellRange2 cellSelection = tableModel.getCellOf(shape);
            CellRange2 hitRange = tableModel.getCell(
                    (CellAddress) hitAttrs.getAttribute(HitGridView.HIT_GRID_KEY));
            // If the hit is the cell already being edited, activeCell is left as it was. After
            // reset() it is null, so this returns false and the press is handled as an ordinary
            // click.
            if (! cellSelection.equals(hitRange)) {
                
                // Hit on a different cell. Cancel this anchored text session.
            	editor.showText(false);
                savedCaretOffset = -1;

                // Now fall back in as a partially-empty selection.
                activeCell = cellSelection;
                anchorCell = activeCell.getStart();
            }
        }

        return (activeCell != null);
    }
    
    
    /**
     * Determines a minimal set of cell ranges that have changed between two
     * selection models.
     * <br>
     * Returns <code>null</code> if the two selection models are both
     * <code>null</code>.
     * 
     * @param oldSelection before selection model.
     * @param newSelection after selection model.
     * @return the deactivated and activated cell ranges.
     */
    public static final CellRange2[] diffCells(
            TableSelection oldSelection, TableSelection newSelection) {
        
        if (oldSelection == null && newSelection == null) {
            return null;
        }
        
        Set<CellRange2> diff = new HashSet<CellRange2>();
        collectExclusiveCells(oldSelection, newSelection, diff);
        collectExclusiveCells(newSelection, oldSelection, diff);
        
        // Order is that of the HashSet, so callers must not rely on it.
        return diff.toArray(new CellRange2[diff.size()]);
    }
    
    
    /**
     * Locates cell ranges that are unique to one selection model.
     * 
     * @param src the source selection model to fetch cell ranges from.
     * @param other the other selection model to compare cell ranges from.
     * @param adds the resulting set of unique selected cell ranges.
     */
    private static void collectExclusiveCells(
            TableSelection src, TableSelection other, Set adds) {
        
        if (src != null) {
            Iterator it = src.iterator();
            while (it.hasNext()) {
                CellRange2 range = (CellRange2) it.next();
                if (other == null || ! other.contains(range)) {
                    adds.add(range);
                }
            }
        }
    }



    public void mouseDragged(MouseEvent e) {
        // Each drag event is hit-tested again on the table view.
        dragSelect(tableView.hitTest(e));
    }
    
    public void mouseMoved(MouseEvent e) {
    }

    
    private void dragSelect(HitEvent hitAttrs) {
        // Consumed hits and hit types other than 20 are ignored; handleRelease checks the same
        // type.
        if(hitAttrs.isConsumed() || hitAttrs.getType() != 20) return;
        // Defense.
        CellAddress address = (CellAddress) hitAttrs.getAttribute(HitGridView.HIT_GRID_KEY);
        if (address == null || address.getRow() == -1 || address.getColumn() == -1) {
            throw new IllegalStateException("Wrong hit info");
        }
        
        Graphics2D xorg = getXorGraphics();
        // Dragging back into the anchor range drops the whole range selection and returns to text
        // editing in the anchor cell.
        if (activeCell.contains(address)) {
            
            // Same cell was dragged to. Clear off selection highlight & get out.
            eraseSelectionHighlights(xorg);
            xorg.dispose();
            updateTextCaret(hitAttrs);
            return;
        }

        // Leaving the anchor cell saves its caret, hides its text and moves focus to the host
        // component.
        clearAnchorFocus(hitAttrs);
        
        TableSelection updateSelection = tableModel.createSelection(anchorCell, address);
        // The diff is taken against the selection still stored, so setSelection must come after
        // the painting. An empty diff leaves the stored selection untouched.
        CellRange2[] diff = diffCells(tableModel.getSelection(), updateSelection);
        if (diff == null || diff.length == 0) {
            xorg.dispose();
            return;
        }
        
        // Update showing selection with minimal amount of xor-highlight painting.
        for (int i = 0; i < diff.length; i++) {
            paintCellHighlight(xorg, diff[i]);
        }
        xorg.dispose();
        
        tableModel.setSelection(updateSelection);
    }


    private void clearAnchorFocus(HitEvent hitAttrs) {

        // May need to clear anchor cell focus as we drag out of it.
        Shape2 shape = tableModel.findShapeAt(anchorCell);
        if (shape != null) {
            saveCaretAndDeactivate(tableView.getItemView(shape).getController());
        }
        getDrawingHost().getComponent().requestFocus();
    }


    /**
     * Conditionally removes focus from a text cell.
     * 
     * @param shapeControl to edit.
     */
    private void saveCaretAndDeactivate(ShapeController shapeControl) {
        // Take out anchor shape's text focus (save its caret position)
        if (shapeControl instanceof TextBoxController) {
            TextBoxController textController = (TextBoxController) shapeControl;
            // The caret is saved only while the text is visible, so a repeat call after hiding
            // does not overwrite the saved offset.
            if (textController.isTextVisible()) {
                savedCaretOffset = ((TextBoxController)shapeControl).getTextBox().getCaret().getOffset();
                shapeControl.showText(false);
            }
        }
    }


    /**
     * Removes the highlighting of the current selection via direct xor and
     * clears the selection.
     * 
     * @param xorg
     */
    private void eraseSelectionHighlights(Graphics2D xorg) {
        if (tableModel.hasSelection()) {
            Iterator it = tableModel.getSelection().iterator();
            while (it.hasNext()) {
                paintCellHighlight(xorg, (CellRange2) it.next());
            }
            tableModel.clearSelection();
        }
    }


    private void updateTextCaret(HitEvent hitAttrs) {
    	
    	MouseEvent me = hitAttrs.getEvent();

        Shape2 anchorShape = tableModel.findShapeAt(anchorCell);
        if (anchorShape != null) {
            ShapeController controller = tableView.getItemView(anchorShape).getController();
        
            if (controller instanceof TextBoxController) {
                TextComponent textComponent = ((TextBoxController)controller).getTextBox();
    
                // Fake up the caret positioning.
                if (! controller.isTextVisible()) {
                    controller.showText(true);
                    // The offset is restored only when the text was hidden here and an offset was
                    // saved.
                    if (savedCaretOffset != -1) {
                        textComponent.setCaretOffset(savedCaretOffset);
                    }
                }
    
                dispatchToListeners(me, textComponent);
            }
        }
    }


    /**
     * Each call gets new Graphics. In XOR mode with white, drawing black twice over the same area
     * restores it.
     */
    private Graphics2D getXorGraphics() {
        Graphics2D xorg = (Graphics2D) getDrawingHost().getComponent().getGraphics();
        xorg.setXORMode(Color.WHITE);
        xorg.setColor(Color.BLACK);
        return xorg;
    }
    
    
    /**
     * Xor-paints a cell highlight.
     * 
     * @param xorg graphics for xor mode drawing.
     * @param cellRange to paint.
     */
    private void paintCellHighlight(Graphics2D xorg, CellRange2 cellRange) {
        Rectangle rg = tableView.getCellBounds(cellRange);

        // Inset the cell bounds before filling.
        RectUtils.inflate(rg, -6);
        xorg.fill(rg);
    }



    /**
     * Reaching the text-edit step needs a release on a cell inside the active range. The undo edit
     * and reset() happen for every release, consumed or not.
     */
    public void handleRelease(MouseEvent e) {

        HitEvent hitAttrs = tableView.hitTest(e);
        if (! hitAttrs.isConsumed()) {
            if (hitAttrs.getType() == 20) {
                CellAddress cHit = (CellAddress) hitAttrs.getAttribute(HitGridView.HIT_GRID_KEY);
                if (activeCell.contains(cHit)) {
                    // Drag ended in same cell. Proceed to edit text mode.
                    Shape2 shape = tableModel.findShape(anchorCell.getRow(), anchorCell.getColumn());
                    if (shape != null) {
                        tableView.getItemView(shape).getController().showText(true);
                    }
                }
            }
        }
    	
		ShapeEdit undoableEdit = new ShapeEdit(this, tableView.getShape(), 1);
		getDrawingHost().getUndoManager().addEdit(undoableEdit);
    	
        reset();
		((SlideDocumentEditor) getDrawingHost()).fireViewChanged();
    }

    
    protected void onMouseEvent(MouseEvent e) {
    }

    /**
     * The event is converted into the text box's coordinates. Press, release, click, enter and
     * exit go to its mouse listeners; every other id goes to the motion path, which passes on only
     * drag and move.
     */
    public static final void dispatchToListeners(MouseEvent e, TextComponent comp) {
        e = SwingUtilities.convertMouseEvent((Component) e.getSource(), e, comp);
        switch (e.getID()) {
        case MouseEvent.MOUSE_CLICKED:
        case MouseEvent.MOUSE_ENTERED:
        case MouseEvent.MOUSE_EXITED:
        case MouseEvent.MOUSE_PRESSED:
        case MouseEvent.MOUSE_RELEASED:
        	dispatchClickEvent(e, comp);
        	break;
        default:
        	dispatchMotionEvent(e, comp);
        	break;
        }
        
    }
    
    private static void dispatchMotionEvent(MouseEvent e, TextComponent c) {
        MouseMotionListener[] mouseMotionListeners = c.getMouseMotionListeners();
        for (int i = 0; i < mouseMotionListeners.length; i++) {
            switch (e.getID()) {
	            case MouseEvent.MOUSE_DRAGGED:
	            	mouseMotionListeners[i].mouseDragged(e);
	            	break;
	        	case MouseEvent.MOUSE_MOVED:	
	        		mouseMotionListeners[i].mouseMoved(e);
	            	break;
            }
        }
    }
    
    private static void dispatchClickEvent(MouseEvent e, TextComponent c) {
        MouseListener[] mouseListeners = c.getMouseListeners();
        for (int i = 0; i < mouseListeners.length; i++) {
            switch (e.getID()) {
        	case MouseEvent.MOUSE_CLICKED:
        		mouseListeners[i].mouseClicked(e);
        		break;
        	case MouseEvent.MOUSE_ENTERED:
        		mouseListeners[i].mouseEntered(e);
        		break;
        	case MouseEvent.MOUSE_EXITED:
        		mouseListeners[i].mouseExited(e);
        		break;
        	case MouseEvent.MOUSE_PRESSED:
        		mouseListeners[i].mousePressed(e);
        		break;
        	case MouseEvent.MOUSE_RELEASED:
        		mouseListeners[i].mouseReleased(e);
        		break;
        	case MouseEvent.MOUSE_DRAGGED:
        		break;
            }
        }
    }

    public DrawingHost getDrawingHost() {
        return drawingHost;
    }

    public void setDrawingHost(DrawingHost drawingHost) {
        this.drawingHost = drawingHost;
    }

    public void paintOverlay(Graphics2D g) {
    }

    
    /**
     * Clears all per-gesture state; mouseDragged and handleRelease need a handlePress before them
     * again.
     */
    public void reset() {
        getDrawingHost().getComponent().removeMouseMotionListener(this);
        tableView = null;
        tableModel = null;
        anchorCell = null;
        activeCell = null;
        savedCaretOffset = -1;
    }
}
