package com.tf.show.table;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The cells selected in a table: the block between an anchor address (the start) and the address
 * the selection was extended to (the end). The selected cells are those meeting that block; a
 * merged cell that meets it is selected whole.
 */
public class TableSelection {
	/** A block of cells that spans neither all rows nor all columns. */
	public static final int CELLS = 0;
	/** Whole rows. */
	public static final int ROWS = 1;
	/** Whole columns. */
	public static final int COLUMNS = 2;
	/** Every cell. */
	public static final int TABLE = 3;

	private TableShape table;
	private CellAddress start;
	private CellAddress end;

	public TableSelection(TableShape table, CellAddress start, CellAddress end) {
		this.table = table;
		this.start = start;
		this.end = end;
	}

	public CellAddress getStart() {
		return start;
	}

	public CellAddress getEnd() {
		return end;
	}

	/**
	 * The block as {first row, last row, first column, last column}.
	 */
	public int[] getBoundaries() {
		return new int[] { Math.min(start.getRow(), end.getRow()), Math.max(start.getRow(), end.getRow()),
				Math.min(start.getColumn(), end.getColumn()), Math.max(start.getColumn(), end.getColumn()) };
	}

	/**
	 * The selected cells, each once, row by row.
	 */
	public CellRange2[] getCells() {
		int[] b = getBoundaries();
		CellIterator it = table.iterateRange(CellAddress.of(b[0], b[2]), CellAddress.of(b[1], b[3]));
		java.util.List cells = new java.util.ArrayList();
		while (it.hasNext()) {
			cells.add(it.next());
		}
		return (CellRange2[]) cells.toArray(new CellRange2[cells.size()]);
	}

	public Iterator iterator() {
		return Arrays.asList(getCells()).iterator();
	}

	/**
	 * True when the cell meets the block.
	 */
	public boolean contains(CellRange2 cell) {
		int[] b = getBoundaries();
		return cell != null && cell.getStartRow() <= b[1] && cell.getEndRow() >= b[0]
				&& cell.getStartColumn() <= b[3] && cell.getEndColumn() >= b[2];
	}

	/**
	 * True when no selected cell reaches out of the block, so the block can be merged.
	 */
	public boolean isFull() {
		CellRange2[] cells = getCells();
		int[] b = getBoundaries();
		for (int i = 0; i < cells.length; i++) {
			if (cells[i].getStartRow() < b[0] || cells[i].getEndRow() > b[1]
					|| cells[i].getStartColumn() < b[2] || cells[i].getEndColumn() > b[3]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The addresses of the block.
	 */
	public Set getAddresses() {
		int[] b = getBoundaries();
		Set addresses = new HashSet();
		for (int row = b[0]; row <= b[1]; row++) {
			for (int col = b[2]; col <= b[3]; col++) {
				addresses.add(CellAddress.of(row, col));
			}
		}
		return addresses;
	}

	/**
	 * CELLS, ROWS, COLUMNS or TABLE, from the rows and columns the block spans.
	 */
	public int getType() {
		int[] b = getBoundaries();
		boolean rows = b[2] == 0 && b[3] == table.getColCount() - 1;
		boolean columns = b[0] == 0 && b[1] == table.getRowCount() - 1;
		return (rows ? ROWS : CELLS) | (columns ? COLUMNS : CELLS);
	}
}
