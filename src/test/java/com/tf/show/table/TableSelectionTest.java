/*
 * Uses tables built by TableStructureTest.table to check several things. A selection widens to
 * take in the merged cells it touches, and navigators move row selections by direction codes.
 * Inner border setters change only the sides that selected cells share, and Grid splits a length
 * into sizes and positions.
 */
package com.tf.show.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.tf.drawing.LineFormat;

/** Cell selection (T9-T11, T19), Shift+arrow moves (T18) and the borders of a selection (T17). */
class TableSelectionTest {

    @Test
    void aMergedCellMeetingTheBlockIsSelectedWhole() {
        TableShape t = TableStructureTest.table(3, 3);
        TableStructureTest.merge(t, 0, 1, 1, 2);
        // The block from (1,1) to (1,0) touches the merge over rows 0-1 and columns 1-2. It
        // therefore holds two cells, (1,0) and the whole merge, but it doesn't fill a rectangle
        // because (0,0) is left out.
        TableSelection s = t.createSelection(CellAddress.of(1, 1), CellAddress.of(1, 0));
        assertEquals(2, s.getCells().length);
        assertEquals(new CellRange(0, 1, 1, 2), s.getCells()[1]);
        assertTrue(s.contains(t.getCell(0, 2)));
        assertFalse(s.contains(t.getCell(2, 1)));
        assertFalse(s.isFull());
        // Rows 0-1 by columns 0-2 are covered exactly by (0,0), (1,0) and the merge, so the
        // selection is full and has 3 shapes.
        t.setSelectionRange(CellAddress.of(0, 0), CellAddress.of(1, 2));
        assertTrue(t.isSelectionFull());
        assertEquals(3, t.getSelectedShapes().size());
    }

    @Test
    void wholeRowsMoveOnlyUpAndDown() {
        TableShape t = TableStructureTest.table(3, 2);
        t.selectAll();
        assertEquals(TableSelection.TABLE, t.getSelection().getType());
        assertNull(t.getNavigator(TableSelection.TABLE).move(t, 3));
        t.setSelectionRange(CellAddress.of(0, 0), CellAddress.of(0, 1));
        int type = t.getSelection().getType();
        assertEquals(TableSelection.ROWS, type);
        // With one row selected, code 2 yields null while code 3 targets (1,1) one row down; once
        // all rows are selected, code 3 yields null as well.
        assertNull(t.getNavigator(type).move(t, 2));
        CellRange2 below = t.getNavigator(type).move(t, 3);
        assertEquals(CellAddress.of(1, 1), below.getTarget());
        t.setSelectionRange(CellAddress.of(0, 0), CellAddress.of(2, 1));
        assertNull(t.getNavigator(t.getSelection().getType()).move(t, 3));
    }

    @Test
    void innerBordersAreTheSharedSidesOfTheSelectedCells() {
        TableShape t = TableStructureTest.table(3, 3);
        LineFormat red = new LineFormat();
        red.setWidth(3);
        t.setSelectionRange(CellAddress.of(0, 0), CellAddress.of(1, 1));
        t.setVerticalInner(red, null);
        assertEquals(red, t.getBorderAt(0, 1, TableConstants.LEFT_BORDER_KEY));
        assertEquals(red, t.getBorderAt(1, 0, TableConstants.RIGHT_BORDER_KEY));
        assertEquals(red, t.getVerticalInner(null));
        // Only the side shared by columns 0 and 1 in rows 0-1 takes the red line; the outer left
        // border keeps 2.25 and column 2's left side is unchanged.
        assertEquals(2.25, t.getLeftBorder(null).getWidth());
        assertFalse(red.equals(t.getBorderAt(0, 2, TableConstants.LEFT_BORDER_KEY)));
        t.clearSelection();
        // With no selection the border goes to the given shape (2,2); the same line then reads as
        // the bottom of (1,2) above it, but not as the bottom of (1,1).
        t.setTopBorder(red, t.findShape(2, 2));
        assertEquals(red, t.getBorderAt(1, 2, TableConstants.BOTTOM_BORDER_KEY));
        assertFalse(red.equals(t.getBorderAt(1, 1, TableConstants.BOTTOM_BORDER_KEY)));
    }

    @Test
    void gridPositionsAndShares() {
        // 100 split three ways gives sizes 34, 33 and 33, so position 2 is 34 + 33 = 67; indexAt
        // clamps -5 to 0 and 500 to 2, and 34 already belongs to index 1.
        Grid g = Grid.create(3, 100);
        assertEquals(34, g.getSize(0));
        assertEquals(67, g.getPosition(2));
        assertEquals(0, g.indexAt(-5));
        assertEquals(1, g.indexAt(34));
        assertEquals(2, g.indexAt(500));
        g.setSize(0, 10);
        // With size 0 set to 10 the total is 10 + 33 + 33 = 76; distribute(0, 2) shares the first
        // two sizes' 43 as 22 and 21, and the total stays 76.
        g.distribute(0, 2);
        assertEquals(22, g.getSize(0));
        assertEquals(21, g.getSize(1));
        assertEquals(76, g.getTotal());
    }
}
