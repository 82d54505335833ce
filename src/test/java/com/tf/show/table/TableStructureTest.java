/*
 * Exercises TableStructure on tables made by table() and checks each result through cells(). That
 * helper lists every cell as its first and last address, asserts that each cell has a shape whose
 * range matches, and asserts that the shape count equals the cell count. Merges go through
 * merge(), which sets the selection first because mergeSelectedCells acts on the current
 * selection. The last test gathers the edits from the table's undo listener and its grid model
 * into one CompoundEdit and undoes and redoes them together.
 */
package com.tf.show.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Rectangle;

import javax.swing.undo.CompoundEdit;

import org.junit.jupiter.api.Test;

import com.tf.drawing.Shape2;
import com.tf.showviewer.doc.Slide;

/** Table jobs T1-T8: rows and columns inserted and deleted, cells merged and split. */
class TableStructureTest {

    static TableShape table(int rows, int columns) {
        // Every test table spans 1000 by 600 at the origin on a new, empty slide.
        return TableShape.createTable(rows, columns, new Rectangle(0, 0, 1000, 600), new Slide());
    }

    /** Each cell as first-last address, row by row, and whether every cell has its own shape. */
    static String cells(TableShape t) {
        StringBuilder s = new StringBuilder();
        int shapes = 0;
        for (CellIterator it = t.cellIterator(); it.hasNext();) {
            CellRange2 c = it.next();
            s.append(c.getStart()).append('-').append(c.getEnd()).append(' ');
            // Each listed cell must map back to a shape covering exactly its range.
            assertEquals(new CellRange(c.getStart(), c.getEnd()), t.findShapeAt(c.getStart()).getRange());
            shapes++;
        }
        // Counting the iterated cells against the child count catches stray or missing shapes.
        assertEquals(shapes, t.getChildCount());
        return s.toString().trim();
    }

    static void merge(TableShape t, int r0, int c0, int r1, int c1) {
        t.setSelectionRange(CellAddress.of(r0, c0), CellAddress.of(r1, c1));
        TableStructure.mergeSelectedCells(t);
    }

    @Test
    void insertRowsAboveMovesTheCellsBelow() {
        TableShape t = table(2, 2);
        Shape2 second = t.findShape(1, 0);
        // Inserting 2 rows above row 1 of a 2-row table gives 4 rows; the row count, row grid and
        // minimum row grid must agree, and the old row-1 shape now sits at row 3.
        TableStructure.insertRowsAbove(t, 1, 2);
        assertEquals(4, t.getRowCount());
        assertEquals(4, t.getRowGrid().getCount());
        assertEquals(4, t.getMinRowGrid().getCount());
        assertSame(second, t.findShape(3, 0));
        assertEquals("(0,0)-(0,0) (0,1)-(0,1) (1,0)-(1,0) (1,1)-(1,1) (2,0)-(2,0) (2,1)-(2,1) (3,0)-(3,0) (3,1)-(3,1)", cells(t));
    }

    @Test
    void linesInsertedThroughAMergedCellJoinIt() {
        TableShape t = table(2, 3);
        merge(t, 0, 0, 1, 0);
        // The row inserted below row 0 runs through the merge of rows 0-1 in column 0, so the
        // merge grows to (0,0)-(2,0) while the other columns gain single cells.
        TableStructure.insertRowsBelow(t, 0, 1);
        assertEquals("(0,0)-(2,0) (0,1)-(0,1) (0,2)-(0,2) (1,1)-(1,1) (1,2)-(1,2) (2,1)-(2,1) (2,2)-(2,2)", cells(t));
        TableStructure.insertColumnsRight(t, 0, 1);
        assertEquals(4, t.getColGrid().getCount());
        // The first 23 characters hold two entries: the merged cell and a new column-1 cell that
        // spans rows 0-2 like it.
        assertEquals("(0,0)-(2,0) (0,1)-(2,1)", cells(t).substring(0, 23));
    }

    @Test
    void deletingRowsKeepsTheRestOfAMergedCell() {
        TableShape t = table(3, 2);
        merge(t, 0, 0, 2, 0);
        // Deleting row 0 of a three-row merge leaves it spanning the two remaining rows.
        TableStructure.deleteRows(t, 0, 1);
        assertEquals("(0,0)-(1,0) (0,1)-(0,1) (1,1)-(1,1)", cells(t));
        TableStructure.deleteColumns(t, 1, 1);
        assertEquals("(0,0)-(1,0)", cells(t));
        assertEquals(1, t.getColGrid().getCount());
    }

    @Test
    void mergingKeepsTheFirstCellsShapeAndClearsTheSelection() {
        TableShape t = table(3, 3);
        Shape2 first = t.findShape(1, 1);
        // The anchor (2,2) and the end (1,1) are given in reverse, yet the top-left shape is kept,
        // and 9 - 4 + 1 leaves 6 children.
        t.setSelectionRange(CellAddress.of(2, 2), CellAddress.of(1, 1));
        assertSame(first, TableStructure.mergeSelectedCells(t));
        assertEquals(null, t.getSelection());
        assertEquals(new CellRange(1, 1, 2, 2), first.getRange());
        assertEquals(6, t.getChildCount());
    }

    @Test
    void splittingASingleCellAddsALineTheOtherCellsSpan() {
        TableShape t = table(2, 2);
        int width = t.getColGrid().getSize(0);
        // Splitting the unmerged (0,0) adds a column line, so (1,0) widens to span both halves;
        // the two new widths add up to the old one.
        CellAddress[] parts = TableStructure.splitIntoColumns(t, t.findShape(0, 0));
        assertEquals(CellAddress.of(0, 0), parts[0]);
        assertEquals(CellAddress.of(0, 1), parts[1]);
        assertEquals("(0,0)-(0,0) (0,1)-(0,1) (0,2)-(0,2) (1,0)-(1,1) (1,2)-(1,2)", cells(t));
        assertEquals(width, t.getColGrid().getSize(0) + t.getColGrid().getSize(1));
    }

    @Test
    void splittingAMergedCellParts() {
        TableShape t = table(3, 1);
        merge(t, 0, 0, 2, 0);
        // A three-row merge split into rows gives (0,0)-(1,0) and (2,0), and the new top border of
        // (2,0) is visible.
        TableStructure.splitIntoRows(t, t.findShape(0, 0));
        assertEquals("(0,0)-(1,0) (2,0)-(2,0)", cells(t));
        assertEquals(true, t.getBorderAt(2, 0, TableConstants.TOP_BORDER_KEY).isVisible());
    }

    @Test
    void undoRestoresTheModelGridsAndCells() {
        TableShape t = table(2, 2);
        String before = cells(t);
        CompoundEdit edit = new CompoundEdit();
        t.addUndoListener(e -> edit.addEdit(e.getEdit()));
        t.getGridModel().addListener(e -> edit.addEdit(e.getEdit()));
        // A column inserted at the left and then row 1 deleted leaves 1 row of 3 cells; undo must
        // bring back the 2 by 2 table and redo the single row.
        TableStructure.insertColumnsLeft(t, 0, 1);
        TableStructure.deleteRows(t, 1, 1);
        edit.end();
        assertEquals("(0,0)-(0,0) (0,1)-(0,1) (0,2)-(0,2)", cells(t));
        edit.undo();
        assertEquals(before, cells(t));
        assertEquals(2, t.getColGrid().getCount());
        edit.redo();
        assertNotNull(t.findShape(0, 2));
        assertEquals(1, t.getRowCount());
    }
}
