package com.tf.show.table;

import com.tf.drawing.LineFormat;
import com.tf.drawing.Shape2;

/**
 * A cell of a table grid: the block of addresses a merged cell covers, or a single address. The
 * target is the address the cell was reached at; it is the origin unless the cell was found as a
 * neighbour.
 */
public class CellRange2 extends CellRange {
	private CellAddress target;

	public CellRange2(CellAddress origin, int rowSpan, int columnSpan) {
		super(origin, CellAddress.of(origin.getRow() + rowSpan - 1, origin.getColumn() + columnSpan - 1));
		target = origin;
	}

	public CellAddress getTarget() {
		return target;
	}

	public int getStartRow() {
		return getStart().getRow();
	}

	public int getEndRow() {
		return getEnd().getRow();
	}

	public int getStartColumn() {
		return getStart().getColumn();
	}

	public int getEndColumn() {
		return getEnd().getColumn();
	}

	public int getRowSpan() {
		return getEndRow() - getStartRow() + 1;
	}

	public int getColumnSpan() {
		return getEndColumn() - getStartColumn() + 1;
	}

	/**
	 * The cell next to this one in the direction (0 left, 1 up, 2 right, 3 down), reached in the
	 * target's row or column; null at the table's edge.
	 */
	public CellRange2 getNeighbour(TableShape table, int direction) {
		int row = target.getRow();
		int col = target.getColumn();
		switch (direction) {
		case 0:
			col = getStartColumn() - 1;
			break;
		case 1:
			row = getStartRow() - 1;
			break;
		case 2:
			col = getEndColumn() + 1;
			break;
		default:
			row = getEndRow() + 1;
			break;
		}
		if (row < 0 || col < 0 || row >= table.getRowCount() || col >= table.getColCount()) {
			return null;
		}
		CellRange2 cell = table.getCell(row, col);
		cell.target = CellAddress.of(row, col);
		return cell;
	}

	/**
	 * The shape holding the cell's text.
	 */
	public Shape2 getShape(TableShape table) {
		return table.findShapeAt(getStart());
	}

	public LineFormat getDiagonalDown(TableShape table) {
		return table.getBorderAt(getStartRow(), getStartColumn(), TableConstants.DIAGONAL_DOWN_BORDER_KEY);
	}

	public LineFormat getDiagonalUp(TableShape table) {
		return table.getBorderAt(getStartRow(), getStartColumn(), TableConstants.DIAGONAL_UP_BORDER_KEY);
	}

	public int hashCode() {
		return getStart().hashCode() * 17 + getEnd().hashCode();
	}
}
