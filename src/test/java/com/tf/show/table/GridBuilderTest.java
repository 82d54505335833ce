/*
 * Turns a 3 by 3 table with a merged block and edited borders into a group of plain shapes with
 * createCopy. It then builds a new TableShape from that group's children and the grid bounds, and
 * checks that the merge, a row size and the borders survive the trip.
 */
package com.tf.show.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.tf.drawing.GroupShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RectRange;

/** R3 and the save path: a table as plain shapes (TableShape.createCopy) and built back from them. */
class GridBuilderTest {

    @Test
    void aTableCopiedToShapesIsBuiltBackWithItsCellsAndBorders() {
        TableShape t = TableStructureTest.table(3, 3);
        TableStructureTest.merge(t, 0, 0, 1, 1);
        LineFormat diagonal = new LineFormat();
        t.setDiagonalUp(diagonal, t.findShape(2, 2));
        LineFormat none = new LineFormat();
        none.setVisible(false);
        // Selects row 2, columns 0 to 1, so the inner vertical border hidden next is the side
        // those two cells share; it is checked below as the left border of (2,1).
        t.setSelectionRange(CellAddress.of(2, 0), CellAddress.of(2, 1));
        t.setVerticalInner(none, null);

        GroupShape copy = t.createCopy();
        assertEquals(t.getGridBounds(), copy.getProperty(TableShape.ANCHOR_RECT));

        TableShape back = new TableShape();
        back.setRange(new RectRange(t.getGridBounds()));
        back.setChildren(copy.getChildList());
        // Nine cells, with the 2 by 2 merge turning four into one, leave 6 shapes.
        assertEquals(6, back.getChildCount());
        assertEquals(new CellRange(0, 0, 1, 1), back.getCell(1, 0));
        assertEquals(t.getRowGrid().getSizes()[2], back.getRowGrid().getSize(2));
        assertTrue(back.getBorderAt(2, 2, TableConstants.DIAGONAL_UP_BORDER_KEY).isVisible());
        assertFalse(back.getBorderAt(2, 1, TableConstants.LEFT_BORDER_KEY).isVisible());
        // Untouched borders keep the default width of 2.25; the left side of (2,2) stays visible
        // because it lay outside the selection.
        assertEquals(2.25, back.getBorderAt(0, 0, TableConstants.TOP_BORDER_KEY).getWidth());
        assertTrue(back.getBorderAt(2, 2, TableConstants.LEFT_BORDER_KEY).isVisible());
    }
}
