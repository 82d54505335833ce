/*
 * Corners may come in any order; the constructor orders them, and next returns the current address
 * before stepping, wrapping to the following row or column, so hasNext turns false right after the
 * last address.
 */
package com.tf.show.table;

/**
 * Walks every address of the block between two corners, row by row, or column by column.
 */
class RangeWalker {
	private int firstRow, lastRow, firstCol, lastCol;
	private boolean byColumn;
	private int row, col;

	RangeWalker(CellAddress start, CellAddress end, boolean byColumn) {
		// Corners (2,3) and (1,1) give rows 1 to 2 and columns 1 to 3, six addresses from (1,1).
		firstRow = Math.min(start.getRow(), end.getRow());
		lastRow = Math.max(start.getRow(), end.getRow());
		firstCol = Math.min(start.getColumn(), end.getColumn());
		lastCol = Math.max(start.getColumn(), end.getColumn());
		this.byColumn = byColumn;
		row = firstRow;
		col = firstCol;
	}

	boolean hasNext() {
		return row <= lastRow && col <= lastCol;
	}

	CellAddress next() {
		CellAddress address = CellAddress.of(row, col);
		if (byColumn) {
			if (++row > lastRow) {
				row = firstRow;
				col++;
			}
		} else if (++col > lastCol) {
			col = firstCol;
			row++;
		}
		return address;
	}
}
