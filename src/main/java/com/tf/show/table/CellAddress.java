package com.tf.show.table;

import com.tf.drawing.GridKey;

/**
 * The row and column of one cell of a table grid. Addresses are values: two addresses with the
 * same row and column are equal.
 */
public class CellAddress {
	private final int row;
	private final int column;

	public CellAddress(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public static CellAddress of(int row, int column) {
		return new CellAddress(row, column);
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	/**
	 * The column along the column grid, the row along any other grid.
	 */
	public int getIndex(GridKey key) {
		return TableShape.COL_GRID_KEY.equals(key) ? column : row;
	}

	public boolean isSameRow(CellAddress other) {
		return row == other.row;
	}

	public boolean isSameColumn(CellAddress other) {
		return column == other.column;
	}

	/**
	 * True when the address lies in the table and is the top-left cell of its (merged) cell, so
	 * that a cell covered by a merge is skipped.
	 */
	public boolean isValidFor(TableShape table) {
		return row >= 0 && column >= 0 && row < table.getRowCount() && column < table.getColCount()
				&& table.getCell(this).getStart().equals(this);
	}

	/**
	 * True when the cell's row is the first row of the (merged) cell holding it.
	 */
	public boolean isTopOfSpan(TableShape table) {
		return table.getCell(this).getStartRow() == row;
	}

	public boolean isBottomOfSpan(TableShape table) {
		return table.getCell(this).getEndRow() == row;
	}

	public boolean equals(Object obj) {
		return obj instanceof CellAddress && ((CellAddress) obj).row == row
				&& ((CellAddress) obj).column == column;
	}

	public int hashCode() {
		return row * 31 + column;
	}

	public String toString() {
		return "(" + row + "," + column + ")";
	}
}
