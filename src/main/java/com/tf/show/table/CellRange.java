/*
 * An inclusive rectangle of cell addresses used as a shape's anchor inside a table. It sums row or
 * column sizes from a grid, tests membership, and maps its grid rectangle onto the table's anchor
 * bounds to get view geometry.
 */
package com.tf.show.table;

import com.tf.drawing.Anchor;
import com.tf.drawing.BoundsMapper;
import com.tf.drawing.ChildAnchor;
import com.tf.drawing.RectAnchor;
import com.tf.drawing.Shape2;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A range of cell addresses.
 *
 */
public class CellRange implements Anchor, ChildAnchor {
	private CellAddress start;
	private CellAddress end;

	public CellRange(CellAddress startAddress, CellAddress endAddress) {
		this.start = startAddress;
		this.end = endAddress;
	}

	public CellRange(int startRow, int startCol, int endRow, int endCol) {
		start = CellAddress.of(startRow, startCol);
		end = CellAddress.of(endRow, endCol);
	}

	public CellAddress getStart() {
		return start;
	}

	public CellAddress getEnd() {
		return end;
	}

	/**
	 * Both ends are included: columns 1 to 3 sum the sizes of 1, 2 and 3, and an end column before
	 * the start gives 0.
	 */
	public int sumColumns(Grid colGrid) {
		int s = 0;
		for (int c = start.getColumn(); c <= end.getColumn(); c++) {
			s += colGrid.getSize(c);
		}
		return s;
	}

	public int sumRows(Grid rowGrid) {
		int s = 0;
		for (int r = start.getRow(); r <= end.getRow(); r++) {
			s += rowGrid.getSize(r);
		}
		return s;
	}

	public boolean contains(int row, int col) {
		return start.getRow() <= row && row <= end.getRow()
				&& start.getColumn() <= col && col <= end.getColumn();
	}

	public boolean contains(CellAddress cell) {
		return contains(cell.getRow(), cell.getColumn());
	}

	public Object clone() {
		return new CellRange(start.getRow(), start.getColumn(), end.getRow(), end.getColumn());
	}

	public Rectangle getBounds(TableShape table) {
		return table.getRangeRect(start, end);
	}

	/**
	 * Maps the range's rectangle from the table's grid bounds onto the table anchor's bounds; the
	 * anchor must be a RectAnchor or the cast throws.
	 */
	public Rectangle getBoundsInView(TableShape table) {
		Rectangle bounds = ((RectAnchor) table.getAnchor()).getBounds();
		return new BoundsMapper(table
				.getGridBounds()).mapRect(getBounds(table), bounds);
	}

	public Rectangle2D getBounds2D(TableShape table) {
		Rectangle bounds = ((RectAnchor) table.getAnchor()).getBounds();
		// Rectangle extends Rectangle2D, so these casts always succeed.
		return new BoundsMapper(table
				.getGridBounds()).mapRect2D((Rectangle2D) getBounds(table), (Rectangle2D) bounds);
	}

	/**
	 * Returns null when the shape's parent is not a TableShape.
	 */
	public Rectangle getBoundsOf(Shape2 nodeShape) {
		if( nodeShape.getParent() instanceof TableShape){
			return getBoundsInView((TableShape)nodeShape.getParent());
		}
		return null;
	}

	public boolean equals(Object otherCell){
		if( otherCell instanceof CellRange){
			CellRange other = (CellRange)otherCell;
			return start.equals(other.start) && end.equals(other.end);
		}
		return false;
	}

}
