/*
 * Provides the table-editing behaviour of the slide editor: cell-to-cell keyboard navigation,
 * range selection and menu commands that change a table's structure, selection, cell attributes or
 * line sizes. The key handlers read the active cell from the text view's style sheet or the
 * editor's active text editor. They then move selection between cell controllers or build a range
 * on the TableShape and draw it with XOR fills. Every method that takes the application host first
 * requires exactly one selected TableShape, else it throws IllegalStateException. Commands that
 * change the table open a compound edit on the application undo manager and record the change
 * through the editor's UndoSupport, posting it before the compound closes. Most of them also
 * suspend grid drawing, refresh row heights, and end by firing a DrawingEvent for the table.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.CellAttribute;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeController;
import com.tf.drawing.handler.DrawingEvent;
import com.tf.drawing.undo.UndoSupport;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.RectangleUtil;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.table.CellAddress;
import com.tf.show.table.CellRange;
import com.tf.show.table.CellRange2;
import com.tf.show.table.HitGridView;
import com.tf.show.table.Grid;
import com.tf.show.table.TableSelection;
import com.tf.show.table.TableShape;
import com.tf.show.table.TableStructure;
import com.tf.show.text.TextBoxController;
import com.tf.show.text.TextEditView;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextBoxModel;
import com.tf.showviewer.text.TextEditor;
import com.tf.showviewer.util.ViewportUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;

/**
 * Holds no fields, only static helpers, so each call works on the table reached through its
 * arguments or through the application's current document editor.
 */
public class TableEditActions {
    /**
     * Moves the active cell one step in a direction numbered 0 left, 1 up, 2 right, 3 down, by
     * asking the active cell's range for its neighbour. It deselects the old cell controller,
     * selects the controller of the shape at the neighbour's start address and sets the new cell
     * text model's level.
     */
    private static final void moveToNeighbourCell(HitGridView hitGrid, Shape2 activeCell, int direction) {
        TableShape shape = (TableShape) hitGrid.getShape();

        CellRange2 range = shape.getCellOf(activeCell);
        CellRange2 neighbour = range.getNeighbour(shape, direction);

        // At a table edge there is no neighbour; the method returns before deselecting, so the old
        // cell stays active.
        if (neighbour == null) {
            return;
        }

        hitGrid.getItemView(activeCell).getController().setSelected(false);

        // A neighbour may span several grid positions; the cell shape is looked up at the range's
        // start address.
        Shape2 newCellSh = shape.findShapeAt(neighbour.getStart());
        ShapeController newCnt = hitGrid.getItemView(newCellSh).getController();
        newCnt.setSelected(true);

        // The cast relies on every cell controller in the grid view being a TextBoxController.
        TextBoxModel newCellModel = ((TextBoxController) newCnt).getTextBox();
        int level = 0;

        // directions: 0 = left, 1 = up, 2 = right, 3 = down
        switch (direction) {
        // Left and up set the level to the top of the model's level range; right and down set it
        // to 0. Any other direction number leaves the level unchanged.
        case 0:
        case 1:
            level = newCellModel.getLevelRange().getMax();
            newCellModel.setLevel(level);
            break;
        case 2:
        case 3:
            newCellModel.setLevel(0);
            break;
        }
    }

    /**
     * Decides whether a key in a cell's text view should be handled as table navigation rather
     * than text editing. Arrow keys qualify only at the text boundary in their direction: Left at
     * caret 0, Right at the end of the text, Up on the first line and Down on the last line. The
     * event source must be a TextEditView or the cast fails.
     */
    public static final boolean isTableNavigationKey(KeyEvent e) {
        TextEditView textEdit = (TextEditView) e.getSource();
        
        // getModifiers uses the old masks, where 1 is Shift and 2 is Ctrl, so this is true for no
        // modifier or Shift alone. Shift+Left gives 1 and qualifies; Ctrl+Left gives 2 and does
        // not.
        boolean flag = (e.getModifiers() == 0) || (e.getModifiers() == 1);

        switch (e.getKeyCode()) {
        case KeyEvent.VK_LEFT: {
            return (textEdit.getCaretPosition() == 0) && flag;
        }
        case KeyEvent.VK_UP:
            return ViewportUtil.isOnFirstLine(textEdit, textEdit.getCaretPosition()) && flag;

        case KeyEvent.VK_RIGHT:
            return textEdit.getCaretPosition() == textEdit.getTextModel().getLength() && flag;

        case KeyEvent.VK_DOWN:
            return TextEditor.isOnLastLine(textEdit, textEdit.getCaretPosition()) && flag;

        case KeyEvent.VK_A:
            // Only Ctrl alone qualifies here; Ctrl+Shift+A gives 3 and returns false.
            return e.getModifiers() == 2;

        case KeyEvent.VK_TAB:
            return flag;
        }
        // Any other key code is left to normal text editing.
        return false;
    }
    
    /**
     * Processes table-specific keys, like tab to the next cell, etc.
     * @param e the key event.
     */
    public static final void handleTableKey(KeyEvent e) {
        TextEditView textEdit = (TextEditView) e.getSource();
        StyleSheet ss = (StyleSheet) textEdit.getStyleSheet();
        // The style sheet of the focused text view names the cell shape being edited; its owner is
        // the table shape.
        Shape2 activeCell = ss.getCurrentShape();

        SlideDocumentEditor editor = (SlideDocumentEditor) textEdit.getDocumentContext().getDocumentEditor();
        // The table's item view in the slide view is cast to HitGridView, which maps cell shapes
        // to their controllers.
        HitGridView hitGrid = (HitGridView) editor.getSlideView().getItemView((Shape2) activeCell.getOwner());

        // The arrow keys map to the same direction numbers that moveToNeighbourCell switches on.
        switch (e.getKeyCode()) {
        case KeyEvent.VK_LEFT: {
            moveToNeighbourCell(hitGrid, activeCell, 0);
            break;
        }
        case KeyEvent.VK_UP:
            moveToNeighbourCell(hitGrid, activeCell, 1);
            break;

        case KeyEvent.VK_RIGHT:
            moveToNeighbourCell(hitGrid, activeCell, 2);
            break;

        case KeyEvent.VK_DOWN:
            moveToNeighbourCell(hitGrid, activeCell, 3);
            break;

        case KeyEvent.VK_A: {
            // The active cell is deselected first, so the select-all range and its XOR highlight
            // stand on their own.
            hitGrid.getItemView(activeCell).getController().setSelected(false);
            TableShape shape = (TableShape) hitGrid.getShape();
            shape.selectAll();
            paintSelection(hitGrid, editor, shape.getSelection().getCells());
            break;
        }
        case KeyEvent.VK_TAB: {
            // Shift+Tab walks backward through the cells and Tab walks forward; neither wraps past
            // the first or last cell.
            if (e.isShiftDown()) {
                moveToPreviousCell(hitGrid, activeCell);
            } else {
                moveToNextCell(hitGrid, activeCell);
            }
            
            break;
        }
        }
    }

    /**
     * Finds the next cell in reading order. It scans right along the active cell's start row from
     * the column after its end column, then the following rows from column 0. The first address
     * that isValidFor accepts wins, and the shape at that cell's start becomes active with the
     * caret at its start.
     */
    private static void moveToNextCell(HitGridView hitGrid, Shape2 activeCellSh) {
        TableShape shape = (TableShape) hitGrid.getShape();

        CellRange2 range = shape.getCellOf(activeCellSh);
        CellRange2 newRange = null;

        // For a cell spanning columns 1–2 in row 3 of a 4-column table, the first check is (3,3);
        // if that fails, the scan continues at (4,0).
        loop: for (int colI = range.getEndColumn() + 1; colI < shape.getColCount(); ++colI) {
            CellAddress addr = CellAddress.of(range.getStartRow(), colI);

            if (addr.isValidFor(shape)) {
                newRange = shape.getCell(addr);

                break loop;
            }
        }

        // The second phase runs only when nothing to the right was found in the start row.
        if (newRange == null) {
            loop: for (int rowI = range.getStartRow() + 1; rowI < shape.getRowCount(); ++rowI) {
                for (int colI = 0; colI < shape.getColCount(); ++colI) {
                    CellAddress addr = CellAddress.of(rowI, colI);

                    if (addr.isValidFor(shape)) {
                        newRange = shape.getCell(addr);

                        break loop;
                    }
                }
            }
        }

        // From the last cell, no candidate exists and the selection is left untouched.
        if (newRange == null) {
            return;
        }

        hitGrid.getItemView(activeCellSh).getController().setSelected(false);

        Shape2 newCellSh = shape.findShapeAt(newRange.getStart());
        TextBoxController newCnt = (TextBoxController) hitGrid.getItemView(newCellSh).getController();

        newCnt.setSelected(true);

        TextBoxModel newCellModel = newCnt.getTextBox();

        // The caret goes to the start of the new cell, whereas arrow moves set the text level
        // instead.
        newCellModel.moveCaretToStart();
    }

    /**
     * Mirrors moveToNextCell in reverse. It scans left along the start row from the column before
     * the active cell's start column, then earlier rows from their last column down to column 0.
     * The first valid address wins, and the found cell becomes active.
     */
    private static void moveToPreviousCell(HitGridView hitGrid, Shape2 activeCellSh) {
        TableShape shape = (TableShape) hitGrid.getShape();

        CellRange2 range = shape.getCellOf(activeCellSh);
        CellRange2 newRange = null;

        loop: for (int colI = range.getStartColumn() - 1; colI >= 0; --colI) {
            CellAddress addr = CellAddress.of(range.getStartRow(), colI);

            if (addr.isValidFor(shape)) {
                newRange = shape.getCell(addr);

                break loop;
            }
        }

        if (newRange == null) {
            loop: for (int rowI = range.getStartRow() - 1; rowI >= 0; --rowI) {
                for (int colI = shape.getColCount() - 1; colI >= 0; --colI) {
                    CellAddress addr = CellAddress.of(rowI, colI);

                    if (addr.isValidFor(shape)) {
                        newRange = shape.getCell(addr);

                        break loop;
                    }
                }
            }
        }

        if (newRange == null) {
            return;
        }

        hitGrid.getItemView(activeCellSh).getController().setSelected(false);

        Shape2 newCellSh = shape.findShapeAt(newRange.getStart());
        TextBoxController newCnt = (TextBoxController) hitGrid.getItemView(newCellSh).getController();

        newCnt.setSelected(true);

        TextBoxModel newCellModel = newCnt.getTextBox();

        // Even when moving backward, the caret is placed at the start of the new cell, not at its
        // end.
        newCellModel.moveCaretToStart();
    }

    /**
     * Moves the selection by the arrow keys.
     * 
     * @param e the key event.
     */
    public static final void moveSelectionByArrow(KeyEvent e) {
        // KeyEvent's arrow codes Left, Up, Right and Down are consecutive, so any other key
        // returns at once. Later, subtracting VK_LEFT yields the direction numbers 0–3 used by
        // getNeighbour; for example, VK_DOWN minus VK_LEFT is 3.
        if ((e.getKeyCode() < KeyEvent.VK_LEFT) || (e.getKeyCode() > KeyEvent.VK_DOWN)) {
            return;
        }

        SlideDocumentEditor editor = null;

        // The event may come from the editor itself or from a cell's TextEditView, whose parent is
        // cast to the editor; any other source is ignored.
        if (e.getSource() instanceof SlideDocumentEditor) {
            editor = (SlideDocumentEditor) e.getSource();
        } else if (e.getSource() instanceof TextEditView) {
            editor = (SlideDocumentEditor) ((Component) e.getSource()).getParent();
        } else {
            return;
        }

        TextBoxController cnt = editor.getActiveTextEditor();
        // The active cell shape's host grid is cast to HitGridView to reach the table shape.
        HitGridView view = (HitGridView) cnt.getShape().getHostGrid();
        TableShape shape = (TableShape) view.getShape();

        CellRange2 activeCellRange = shape.getCellOf(cnt.getDrawing());

        CellRange2 newActiveCellRange = activeCellRange.getNeighbour(shape, e.getKeyCode() - KeyEvent.VK_LEFT);

        if (newActiveCellRange == null) {
            return;
        }

        // The range runs from the active cell's start to the neighbour's start. The cell editor is
        // deselected first, so the range selection replaces text editing.
        cnt.setSelected(false);
        shape.setSelectionRange(activeCellRange.getStart(), newActiveCellRange.getStart());
        paintSelection(view, editor, shape.getSelection().getCells());
        // Focus moves to the editor, so later keys reach the editor instead of the cell's text
        // view.
        editor.requestFocus();
    }

    /**
     * Draws each range's cell bounds, adjusted by −6 through RectangleUtil.inflate, as a black
     * fill in XOR mode against white. Filling the same rectangles again inverts those pixels back,
     * which is how a highlight can be removed.
     */
    private static void paintSelection(HitGridView hitGrid, SlideDocumentEditor shapegrid, CellRange2[] ranges) {
        Graphics2D graphics = (Graphics2D) shapegrid.getGraphics();

        graphics.setXORMode(Color.WHITE);
        graphics.setColor(Color.BLACK);

        for (int i = 0; i < ranges.length; ++i) {
            Rectangle rect = hitGrid.getCellBounds(ranges[i]);
            RectangleUtil.inflate(rect, -6);
            graphics.fill(rect);
            DrawingUtil.flush(rect);
        }

        // The Graphics comes from getGraphics on the editor, so it is disposed here after all
        // ranges are filled.
        graphics.dispose();
        shapegrid.requestFocus();
    }

    /**
     * This method adds Shift+arrow keys for table cell navigation.
     * 
     * @param shapegrid the editor.
     */
    public static final void installShiftArrowKeys(SlideDocumentEditor shapegrid) {
        // Binds Shift plus each arrow key in the editor's input map to an action name, and maps
        // each name in the shared action map to a TableCellNavAction. The action names are the
        // only link between the two maps; changing one side alone leaves the keystroke unbound.
        InputMap inputMap = shapegrid.getInputMap();

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK), "ShiftLeftAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK), "ShiftUpAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK), "ShiftRightAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK), "ShiftDownAction");

        ActionMap actionMap = shapegrid.getSharedActionMap();

        // The numbers passed follow the same 0 left, 1 up, 2 right, 3 down order used by
        // moveToNeighbourCell.
        actionMap.put("ShiftLeftAction", new TableCellNavAction(0));
        actionMap.put("ShiftUpAction", new TableCellNavAction(1));
        actionMap.put("ShiftRightAction", new TableCellNavAction(2));
        actionMap.put("ShiftDownAction", new TableCellNavAction(3));
    }

    /**
     * Deletes the selected rows.
     * @param mainView the mainView instance.
     */
    public static final void deleteSelectedRows(ShowAppHost mainView) {
        // The host is cast to IShowApplication, so the object passed must implement both
        // interfaces.
        SlideDocumentEditor shapegrid = (SlideDocumentEditor) ((IShowApplication) mainView).getDocumentViewer().getDocumentEditor();
        IShapeList selection = shapegrid.getSelectionContext().getSelectionModel().getSelectedShapes();

        // Exactly one shape must be selected and it must be a TableShape; otherwise the method
        // ends by throwing IllegalStateException.
        if ((selection.size() == 1) && (selection.get(0) instanceof TableShape)) {
            TableShape tableShape = ((TableShape) selection.get(0));
            HitGridView hitGrid = ((HitGridView) shapegrid.getSlideView().getItemView(tableShape));

            TextBoxController activeTbxCnt = shapegrid.getActiveTextEditor();

            if (activeTbxCnt != null) {
                // The active cell's text editing ends before the rows it belongs to can be
                // removed.
                activeTbxCnt.setSelected(false);
            }

            // With delete set to true and no cell range selected, the active cell's start row is
            // used. A merged cell spanning rows 2–4 therefore yields start row 2 and count 1.
            int selectedRows[] = getSelectedRowRange(tableShape, activeTbxCnt, true);
            int startRow = selectedRows[0];
            int rowCount = selectedRows[1];

            // all rows would be removed: only the selection is cleared
            if (rowCount == tableShape.getRowCount()) {
                tableShape.clearSelection();
                shapegrid.refresh();
            } else {
                // The editor's UndoSupport records the structural change. Recording stops before
                // the edit is posted, so the application's undo list gets one complete edit inside
                // the beginCompound/endCompound bracket.
                mainView.getUndoManager().beginCompound();
                UndoSupport undoMan = shapegrid.getUndoSupport();
                undoMan.startRecording();

                // Drawing is suspended only while rows are removed, and turned back on before row
                // heights are recomputed.
                hitGrid.setDrawingSuspended(true);

                TableStructure.deleteRows(tableShape, startRow, rowCount);
                tableShape.clearSelection();

                hitGrid.setDrawingSuspended(false);
                hitGrid.updateRowHeights();

                undoMan.stopRecording();
                mainView.getUndoManager().post(undoMan.getRecordedEdit());

                mainView.getUndoManager().endCompound();

                // After deletion, index startRow holds the row that moved up into the gap.
                // findShape can yield null, and then no cell is selected.
                Shape2 resultCellShape = tableShape.findShape(startRow, 0);

                if (resultCellShape != null) {
                    hitGrid.getItemView(resultCellShape).getController().setSelected(true);
                }

                // Listeners are told the table changed, using the same event type code as every
                // command in this class.
                shapegrid.getDrawingHandler().fireDrawingEvent(new DrawingEvent((Object) shapegrid, (Shape2) tableShape, 2));
            }
        } else {
            throw new IllegalStateException("Selection is not table");
        }
    }

    /**
     * Deletes the columns covered by the selection or by the active cell, in the same steps as
     * deleteSelectedRows. Afterwards it selects the cell at row 0 of the first deleted column's
     * index, when one is found.
     */
    public static final void deleteSelectedColumns(ShowAppHost mainView) {
        SlideDocumentEditor shapegrid = (SlideDocumentEditor) ((IShowApplication) mainView).getDocumentViewer().getDocumentEditor();
        IShapeList selection = shapegrid.getSelectionContext().getSelectionModel().getSelectedShapes();

        if ((selection.size() == 1) && (selection.get(0) instanceof TableShape)) {
            TableShape tableShape = ((TableShape) selection.get(0));
            HitGridView hitGrid = ((HitGridView) shapegrid.getSlideView().getItemView(tableShape));
            TextBoxController activeTbxCnt = shapegrid.getActiveTextEditor();

            if (activeTbxCnt != null) {
                activeTbxCnt.setSelected(false);
            }

            int selectedCols[] = getSelectedColumnRange(tableShape, activeTbxCnt, true);
            int startCol = selectedCols[0];
            int colCount = selectedCols[1];

            // all columns would be removed: only the selection is cleared
            if (colCount == tableShape.getColCount()) {
                tableShape.clearSelection();
                shapegrid.refresh();
            } else {
                mainView.getUndoManager().beginCompound();
                UndoSupport undoMan = shapegrid.getUndoSupport();
                undoMan.startRecording();

                hitGrid.setDrawingSuspended(true);

                TableStructure.deleteColumns(tableShape, startCol, colCount);
                tableShape.clearSelection();

                hitGrid.setDrawingSuspended(false);
                // Row heights are refreshed after a column deletion too, as in the other
                // structural commands.
                hitGrid.updateRowHeights();

                undoMan.stopRecording();
                mainView.getUndoManager().post(undoMan.getRecordedEdit());

                mainView.getUndoManager().endCompound();

                // After deletion, the column that moved left into the gap sits at index startCol;
                // the cell in its first row is selected when findShape finds one.
                Shape2 resultCellShape = tableShape.findShape(0, startCol);

                if (resultCellShape != null) {
                    hitGrid.getItemView(resultCellShape).getController().setSelected(true);
                }

                shapegrid.getDrawingHandler().fireDrawingEvent(new DrawingEvent((Object) shapegrid, (Shape2) tableShape, 2));
            }
        } else {
            throw new IllegalStateException("Selection is not table");
        }
    }

    /**
     * Returns the rows to act on as {first row, count}. With a selection, it takes the smallest
     * start row and the largest end row over all selected ranges. Ranges on rows 1–1 and 3–4 give
     * {1, 4}, which also covers the unselected row 2. Without a selection, it returns a single row
     * of the active cell, count 1.
     */
    private static final int[] getSelectedRowRange(TableShape tableShape, TextBoxController activeTbxCnt, boolean delete) {
        int top = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;

        if (tableShape.hasSelection()) {
            final Iterator selCells = tableShape.getSelection().iterator();

            while (selCells.hasNext()) {
                CellRange2 range = (CellRange2) selCells.next();

                top = Math.min(range.getStartRow(), top);
                bottom = Math.max(range.getEndRow(), bottom);
            }
        } else {
            CellRange2 cell = tableShape.getCellOf(activeTbxCnt.getDrawing());

            // Deleting or inserting above uses the cell's start row; inserting below uses its end
            // row. For a merged cell on rows 2–4, this gives 2 or 4.
            top = bottom = delete ? cell.getStartRow() : cell.getEndRow();
        }

        return new int[] { top, bottom - top + 1 };
    }

    /**
     * Works like getSelectedRowRange for columns and returns {first column, count}. Without a
     * selection, it uses the active cell's start column when delete is true and its end column
     * otherwise.
     */
    private static final int[] getSelectedColumnRange(TableShape tableShape, TextBoxController activeTbxCnt, boolean delete) {
        int left = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;

        if (tableShape.hasSelection()) {
            final Iterator selCells = tableShape.getSelection().iterator();

            while (selCells.hasNext()) {
                CellRange2 range = (CellRange2) selCells.next();

                left = Math.min(range.getStartColumn(), left);
                right = Math.max(range.getEndColumn(), right);
            }
        } else {
            CellRange2 cell = tableShape.getCellOf(activeTbxCnt.getDrawing());

            left = right = delete ? cell.getStartColumn() : cell.getEndColumn();
        }

        return new int[] { left, right - left + 1 };
    }

    /**
     * Inserts a line to table.
     * @param mainView the mainView instance.
     * @param command the command.
     */
    public static final void insertTableLine(ShowAppHost mainView, int command) {
        // Inserts columns or rows next to the selection or the active cell, as many as it covers,
        // then selects the new lines across the whole table. Commands 281–284 choose the side, as
        // marked on each case.
        SlideDocumentEditor shapegrid = (SlideDocumentEditor) ((IShowApplication) mainView).getDocumentViewer().getDocumentEditor();
        IShapeList selection = shapegrid.getSelectionContext().getSelectionModel().getSelectedShapes();

        if ((selection.size() == 1) && (selection.get(0) instanceof TableShape)) {
            TextBoxController activeTbxCnt = shapegrid.getActiveTextEditor();

            if (activeTbxCnt != null) {
                activeTbxCnt.setSelected(false);
            }

            TableShape tableShape = ((TableShape) selection.get(0));
            HitGridView hitGrid = ((HitGridView) shapegrid.getSlideView().getItemView(tableShape));

            // The exception applies only to commands 281–284 with neither an active cell nor a
            // selection. Other command values pass this check, run no case, and still post the
            // recorded edit and fire the event.
            if ((activeTbxCnt == null) && !tableShape.hasSelection() && (command >= 281) && (command <= 284)) {
                throw new IllegalStateException("Nothing has been selected");
            }

            mainView.getUndoManager().beginCompound();
            UndoSupport undoMan = shapegrid.getUndoSupport();
            undoMan.startRecording();

            hitGrid.setDrawingSuspended(true);

            switch (command) {
            case 281: { // columns to the left
                int bounds[] = TableEditActions.getSelectedColumnRange(tableShape, activeTbxCnt, true);

                // For selected columns 2–3, bounds is {2, 2}; two columns are inserted at index 2,
                // the old ones move to 4–5, and the new 2–3 are selected in every row.
                TableStructure.insertColumnsLeft(tableShape, bounds[0], bounds[1]);
                tableShape.setSelectionRange(CellAddress.of(0, bounds[0]), CellAddress.of(tableShape.getRowCount() - 1, bounds[0] + bounds[1] - 1));

                break;
            }

            case 282: { // columns to the right
                int bounds[] = TableEditActions.getSelectedColumnRange(tableShape, activeTbxCnt, false);

                // The insertion anchor is the last covered column. For columns 2–3, start is 3,
                // and the two new columns at 4–5 are selected.
                int start = bounds[0] + bounds[1] - 1;

                TableStructure.insertColumnsRight(tableShape, start, bounds[1]);
                tableShape.setSelectionRange(CellAddress.of(0, start + 1), CellAddress.of(tableShape.getRowCount() - 1, start + bounds[1]));

                break;
            }

            case 283: { // rows above
                int bounds[] = TableEditActions.getSelectedRowRange(tableShape, activeTbxCnt, true);

                // For rows 1–2, bounds is {1, 2}; two rows are inserted at index 1, and the new
                // rows 1–2 are selected across every column.
                TableStructure.insertRowsAbove(tableShape, bounds[0], bounds[1]);
                tableShape.setSelectionRange(CellAddress.of(bounds[0], 0), CellAddress.of(bounds[0] + bounds[1] - 1, tableShape.getColCount() - 1));

                break;
            }

            case 284: { // rows below
                int bounds[] = TableEditActions.getSelectedRowRange(tableShape, activeTbxCnt, false);
                // The anchor is the last covered row, so for rows 1–2 the new rows land at 3–4 and
                // are selected.
                int start = bounds[0] + bounds[1] - 1;

                TableStructure.insertRowsBelow(tableShape, start, bounds[1]);
                tableShape.setSelectionRange(CellAddress.of(start + 1, 0), CellAddress.of(start + bounds[1], tableShape.getColCount() - 1));

                break;
            }
            }

            hitGrid.setDrawingSuspended(false);
            hitGrid.updateRowHeights();

            undoMan.stopRecording();
            mainView.getUndoManager().post(undoMan.getRecordedEdit());

            mainView.getUndoManager().endCompound();

            shapegrid.getDrawingHandler().fireDrawingEvent(new DrawingEvent((Object) shapegrid, (Shape2) tableShape, 2));
        } else {
            throw new IllegalStateException("Selection is not table");
        }
    }

    /**
     * Merges the cells.
     * @param mainView the mainView instance.
     */
    public static final void mergeCells(ShowAppHost mainView) {
        // Merges the selected cells into one when the table reports its selection as full, which
        // is checked before any undo recording starts. If it is not full, IllegalStateException is
        // thrown.
        SlideDocumentEditor shapegrid = (SlideDocumentEditor) ((IShowApplication) mainView).getDocumentViewer().getDocumentEditor();
        IShapeList selection = shapegrid.getSelectionContext().getSelectionModel().getSelectedShapes();

        if ((selection.size() == 1) && (selection.get(0) instanceof TableShape)) {
            TableShape tableShape = ((TableShape) selection.get(0));

            if (tableShape.isSelectionFull()) {
                HitGridView hitGrid = ((HitGridView) shapegrid.getSlideView().getItemView(tableShape));

                mainView.getUndoManager().beginCompound();
                UndoSupport undoMan = shapegrid.getUndoSupport();
                undoMan.startRecording();

                hitGrid.setDrawingSuspended(true);

                // mergeCells returns the cell shape that results from the merge; it is selected
                // after the undo compound is closed.
                Shape2 selectedShpae = TableStructure.mergeSelectedCells(tableShape);

                hitGrid.setDrawingSuspended(false);
                hitGrid.updateRowHeights();

                undoMan.stopRecording();
                mainView.getUndoManager().post(undoMan.getRecordedEdit());

                mainView.getUndoManager().endCompound();

                hitGrid.getItemView(selectedShpae).getController().setSelected(true);
                shapegrid.getDrawingHandler().fireDrawingEvent(new DrawingEvent((Object) shapegrid, (Shape2) tableShape, 2));
            } else {
                throw new IllegalStateException("Table has not selection or cells can't be merged");
            }
        } else {
            throw new IllegalStateException("Selection is not table");
        }
    }

    /**
     * Splits the cells.
     * @param mainView the mainView instance.
     */
    public static final void splitCells(ShowAppHost mainView) {
        // Splits the active cell in two directions chosen by its size. An active cell editor is
        // required; without one, IllegalStateException is thrown before any edit starts.
        SlideDocumentEditor shapegrid = (SlideDocumentEditor) ((IShowApplication) mainView).getDocumentViewer().getDocumentEditor();
        IShapeList selection = shapegrid.getSelectionContext().getSelectionModel().getSelectedShapes();

        if ((selection.size() == 1) && (selection.get(0) instanceof TableShape)) {
            TableShape tableShape = ((TableShape) selection.get(0));
            HitGridView hitGrid = ((HitGridView) shapegrid.getSlideView().getItemView(tableShape));
            TextBoxController activeTbxCnt = shapegrid.getActiveTextEditor();

            if (activeTbxCnt == null) {
                throw new IllegalStateException("There is no target cell or more than two");
            }

            activeTbxCnt.setSelected(false);

            mainView.getUndoManager().beginCompound();
            UndoSupport undoMan = shapegrid.getUndoSupport();
            undoMan.startRecording();

            hitGrid.setDrawingSuspended(true);

            CellAddress[] highligts = null;
            // The cell's range is summed against the column grid for its width and the row grid
            // for its height.
            CellRange sourceRange = (CellRange) activeTbxCnt.getDrawing().getCellRange();

            // a cell wider than high is split into columns, otherwise into rows
            if (sourceRange.sumColumns(tableShape.getColGrid()) > sourceRange.sumRows(tableShape.getRowGrid())) {
                // For a cell spanning columns of 100 and 100 with a 50-high row, 200 > 50, so it
                // is split into columns. Equal sums go to the row split.
                highligts = TableStructure.splitIntoColumns(tableShape, activeTbxCnt.getDrawing());
            } else {
                highligts = TableStructure.splitIntoRows(tableShape, activeTbxCnt.getDrawing());
            }

            hitGrid.setDrawingSuspended(false);
            hitGrid.updateRowHeights();

            undoMan.stopRecording();
            mainView.getUndoManager().post(undoMan.getRecordedEdit());

            mainView.getUndoManager().endCompound();

            // The split returns two addresses, used here as the start and end of the new
            // selection.
            tableShape.setSelectionRange(highligts[0], highligts[1]);
            shapegrid.getDrawingHandler().fireDrawingEvent(new DrawingEvent((Object) shapegrid, (Shape2) tableShape, 2));
        } else {
            throw new IllegalStateException("Selection is not table");
        }
    }

    /**
     * Selects all cells of the selected table.
     * @param mainView the mainView instance.
     */
    public static final void unmergeCells(ShowAppHost mainView) {
        // Despite its name, this method only selects every cell of the table and ends any active
        // cell editing. No undo edit is recorded because only the selection changes.
        SlideDocumentEditor shapegrid = (SlideDocumentEditor) ((IShowApplication) mainView).getDocumentViewer().getDocumentEditor();
        IShapeList selection = shapegrid.getSelectionContext().getSelectionModel().getSelectedShapes();

        if ((selection.size() == 1) && (selection.get(0) instanceof TableShape)) {
            TextBoxController activeTbxCnt = shapegrid.getActiveTextEditor();

            if (activeTbxCnt != null) {
                activeTbxCnt.setSelected(false);
            }

            TableShape tableShape = ((TableShape) selection.get(0));

            tableShape.selectAll();
            shapegrid.getDrawingHandler().fireDrawingEvent(new DrawingEvent((Object) shapegrid, (Shape2) tableShape, 2));
        } else {
            throw new IllegalStateException("Selection is not table");
        }
    }

    /**
     * Selects the active or the selected columns.
     * @param mainView the mainView instance.
     */
    public static final void selectColumns(ShowAppHost mainView) {
        // Selects whole columns across all rows. They come from the current selection's start and
        // end columns, or else from the active cell's start column. If there is neither,
        // IllegalStateException is thrown.
        SlideDocumentEditor shapegrid = (SlideDocumentEditor) ((IShowApplication) mainView).getDocumentViewer().getDocumentEditor();
        IShapeList selection = shapegrid.getSelectionContext().getSelectionModel().getSelectedShapes();

        if ((selection.size() == 1) && (selection.get(0) instanceof TableShape)) {
            TableShape tableShape = ((TableShape) selection.get(0));
            int colStart = 0, colEnd = 0;

            if (tableShape.hasSelection()) {
                TableSelection tableSel = tableShape.getSelection();
                colStart = tableSel.getStart().getColumn();
                // A range built by setSelectionRange can end left of where it starts, so both ends
                // are read and ordered below. A start at column 4 and end at column 1 selects
                // columns 1–4.
                colEnd = tableSel.getEnd().getColumn();
            } else {
                TextBoxController activeTbxCnt = shapegrid.getActiveTextEditor();

                if (activeTbxCnt != null) {
                    // The active cell is deselected only when it supplies the column; with an
                    // existing selection, it is left as is.
                    activeTbxCnt.setSelected(false);
                } else {
                    throw new IllegalStateException("Nothing has been selected");
                }

                colStart = colEnd = ((CellRange) activeTbxCnt.getDrawing().getCellRange()).getStart().getColumn();
            }

            tableShape.setSelectionRange(CellAddress.of(0, Math.min(colStart, colEnd)), CellAddress.of(tableShape.getRowCount() - 1, Math.max(colStart, colEnd)));
            shapegrid.getDrawingHandler().fireDrawingEvent(new DrawingEvent((Object) shapegrid, (Shape2) tableShape, 2));
        } else {
            throw new IllegalStateException("Selection is not table");
        }
    }

    /**
     * Selects the active or the selected rows.
     * @param mainView the mainView instance.
     */
    public static final void selectRows(ShowAppHost mainView) {
        // Selects whole rows across all columns, from the selection's start and end rows or the
        // active cell's start row, in the same way as selectColumns.
        SlideDocumentEditor shapegrid = (SlideDocumentEditor) ((IShowApplication) mainView).getDocumentViewer().getDocumentEditor();
        IShapeList selection = shapegrid.getSelectionContext().getSelectionModel().getSelectedShapes();

        if ((selection.size() == 1) && (selection.get(0) instanceof TableShape)) {
            TableShape tableShape = ((TableShape) selection.get(0));
            int rowStart = 0, rowEnd = 0;

            if (tableShape.hasSelection()) {
                TableSelection tableSel = tableShape.getSelection();
                rowStart = tableSel.getStart().getRow();
                rowEnd = tableSel.getEnd().getRow();
            } else {
                TextBoxController activeTbxCnt = shapegrid.getActiveTextEditor();

                if (activeTbxCnt != null) {
                    activeTbxCnt.setSelected(false);
                } else {
                    throw new IllegalStateException("Nothing has been selected");
                }

                rowStart = rowEnd = ((CellRange) activeTbxCnt.getDrawing().getCellRange()).getStart().getRow();
            }

            // Ordering the ends with min and max also covers a range that runs upward; a start at
            // row 3 and end at row 0 selects rows 0–3.
            tableShape.setSelectionRange(CellAddress.of(Math.min(rowStart, rowEnd), 0), CellAddress.of(Math.max(rowStart, rowEnd), tableShape.getColCount() - 1));
            shapegrid.getDrawingHandler().fireDrawingEvent(new DrawingEvent((Object) shapegrid, (Shape2) tableShape, 2));
        } else {
            throw new IllegalStateException("Selection is not table");
        }
    }

    /**
     * Sets the cell attribute.
     * @param mainView the mainView instance.
     * @param spId the attribute value.
     */
    public static final void applyCellAttribute(ShowAppHost mainView, int spId) {
        // Sets a CellAttribute holding the given value on the chosen cells inside one undo
        // compound. The cells are each selected range's start cell, or else the active cell, or
        // else every cell in the table.
        SlideDocumentEditor shapegrid = (SlideDocumentEditor) ((IShowApplication) mainView).getDocumentViewer().getDocumentEditor();
        IShapeList selection = shapegrid.getSelectionContext().getSelectionModel().getSelectedShapes();

        if ((selection.size() == 1) && (selection.get(0) instanceof TableShape)) {
            mainView.getUndoManager().beginCompound();
            UndoSupport undoMan = shapegrid.getUndoSupport();
            undoMan.startRecording();

            TableShape tableShape = ((TableShape) selection.get(0));
            TextBoxController activeTbxCnt = null;

            if (tableShape.hasSelection()) {
                final Iterator selCells = tableShape.getSelection().iterator();

                while (selCells.hasNext()) {
                    // Each selected range is reduced to the shape at its start address, so a
                    // merged cell receives the attribute once.
                    Shape2 cellSh = tableShape.findShapeAt(((CellRange2) selCells.next()).getStart());

                    setCellAttribute(cellSh, spId);
                }
            } else {
                // The assignment inside the condition keeps activeTbxCnt for the branch; with no
                // selection and no active cell, the attribute goes to every cell.
                if ((activeTbxCnt = shapegrid.getActiveTextEditor()) != null) {
                    setCellAttribute(activeTbxCnt.getDrawing(), spId);
                } else {
                    for (int i = 0; i < tableShape.getCellCount(); ++i) {
                        setCellAttribute(tableShape.getCell(i), spId);
                    }
                }
            }

            undoMan.stopRecording();
            mainView.getUndoManager().post(undoMan.getRecordedEdit());

            mainView.getUndoManager().endCompound();
            shapegrid.getDrawingHandler().fireDrawingEvent(new DrawingEvent((Object) shapegrid, (Shape2) tableShape, 2));
        } else {
            throw new IllegalStateException("Selection is not table");
        }
    }

    /**
     * Builds a fresh CellAttribute, marks its value as set and stores the given value before
     * applying it to the shape.
     */
    private static void setCellAttribute(Shape2 shape, int val) {
        CellAttribute attr = new CellAttribute();
        attr.setValueSet(true);
        attr.setValue(val);
        shape.setAttribute(attr);
    }

    /**
     * Distributes the table lines.
     * @param mainView the mainView instance.
     * @param command the command; 295 distributes rows, any other value columns.
     */
    public static final void distributeTableLines(ShowAppHost mainView, int command) {
        SlideDocumentEditor shapegrid = (SlideDocumentEditor) ((IShowApplication) mainView).getDocumentViewer().getDocumentEditor();
        IShapeList selection = shapegrid.getSelectionContext().getSelectionModel().getSelectedShapes();

        if ((selection.size() == 1) && (selection.get(0) instanceof TableShape)) {
            TableShape tableShape = ((TableShape) selection.get(0));
            int rowFrom, rowCount;
            // The rowFrom and rowCount variables hold the column range as well when columns are
            // distributed.
            boolean distributeRows = command == 295;

            rowFrom = 0;
            rowCount = 0;

            if (tableShape.hasSelection()) {
                // The code reads entries 0 and 1 of the boundaries as first and last row, and 2
                // and 3 as first and last column. Rows 1–3 give rowFrom 1 and rowCount 3. Without
                // a selection, the range starts at 0 and covers every row or column.
                int[] selBoundings = tableShape.getSelection().getBoundaries();
                rowFrom = selBoundings[distributeRows ? 0 : 2];
                rowCount = selBoundings[distributeRows ? 1 : 3] - rowFrom + 1;
            } else {
                rowCount = distributeRows ? tableShape.getRowCount() : tableShape.getColCount();
            }

            mainView.getUndoManager().beginCompound();
            UndoSupport undoMan = shapegrid.getUndoSupport();
            undoMan.startRecording();

            Grid grid = (Grid) (distributeRows ? tableShape.getRowGrid() : tableShape.getColGrid());
            Grid minGrid = null;

            EditSlideView drawView = shapegrid.getSlideView();

            if (distributeRows) {
                // The total height before the change is kept to scale the table's bounds
                // afterwards.
                int tempOrigHeight = grid.getTotal();

                minGrid = tableShape.getMinRowGrid();
                // Finds the largest size among rows in the range that are taller than their
                // minimum. For sizes 30, 50, 40 with minimums 30, 30, 40, only the second row
                // qualifies, so max is 50.
                int max = Integer.MIN_VALUE;

                for (int rowI = rowFrom; rowI < rowFrom + rowCount; ++rowI) {
                    if (grid.getSize(rowI) > minGrid.getSize(rowI)) {
                        max = Math.max(max, grid.getSize(rowI));
                    }
                }

                // When some row exceeds its minimum, every row in the range gets that largest
                // size, and its minimum is raised to match; the example above becomes 50, 50, 50.
                if (max != Integer.MIN_VALUE) {
                    grid = grid.copy();
                    minGrid = minGrid.copy();

                    for (int rowI = rowFrom; rowI < rowFrom + rowCount; ++rowI) {
                        grid.setSize(rowI, max);
                        minGrid.setSize(rowI, max);
                    }

                    tableShape.setRowGrid(grid);
                    tableShape.setMinRowGrid(minGrid);
                } else {
                    // When every row is at its minimum, the rows are reset to their minimum sizes
                    // and distributed. The distributed sizes are then written back as the new
                    // minimums.
                    grid = grid.copy();
                    minGrid = minGrid.copy();

                    for (int rowI = rowFrom; rowI < rowFrom + rowCount; ++rowI) {
                        grid.setSize(rowI, minGrid.getSize(rowI));
                    }

                    grid.distribute(rowFrom, rowCount);

                    for (int rowI = rowFrom; rowI < rowFrom + rowCount; ++rowI) {
                        minGrid.setSize(rowI, grid.getSize(rowI));
                    }

                    tableShape.setRowGrid(grid);
                    tableShape.setMinRowGrid(minGrid);
                }

                Rectangle bounds = drawView.getTableBounds(tableShape);
                int grown = grid.getTotal();

                // The table's height is scaled by the ratio of new to old grid totals. A height of
                // 200 with a total going from 100 to 120 gives 240, which is rounded and then
                // passed through getAdjustedBounds.
                bounds.height = (int) Math.round((double) (bounds.height * grown) / tempOrigHeight);
                tableShape.setBounds(drawView.getAdjustedBounds(tableShape, bounds));
            } else {
                // Column widths are distributed on a copy of the column grid and set back. Unlike
                // the row case, the table's bounds are not rescaled here.
                grid = grid.copy();
                grid.distribute(rowFrom, rowCount);
                tableShape.setColGrid(grid);
                // rows resize
                HitGridView hitGrid = (HitGridView) drawView.getItemView(tableShape);
                hitGrid.updateRowHeights();
            }
            undoMan.stopRecording();
            mainView.getUndoManager().post(undoMan.getRecordedEdit());

            mainView.getUndoManager().endCompound();

            shapegrid.getDrawingHandler().fireDrawingEvent(new DrawingEvent((Object) shapegrid, (Shape2) tableShape, 2));
        } else {
            throw new IllegalStateException("Selection is not table");
        }
    }

    /**
     * Gives other classes in this package access to the XOR cell painting. Calling it again with
     * the same ranges inverts the highlight back.
     */
    static void repaintCells(HitGridView hitGrid, SlideDocumentEditor shapegrid, CellRange2[] ranges) {
        paintSelection(hitGrid, shapegrid, ranges);
    }
}
