package com.tf.show.table;

/**
 * Moves the end of a table's cell selection by one cell (Shift+arrow keys). Whole rows move only
 * up and down, whole columns only left and right, and a whole table not at all.
 */
public class SelectionNavigator {
	private int type;

	SelectionNavigator(int type) {
		this.type = type;
	}

	/**
	 * The cell next to the selection's end in the direction (0 left, 1 up, 2 right, 3 down), its
	 * target the address moved to; null when the selection type or the table's edge allows no move.
	 */
	public CellRange2 move(TableShape table, int direction) {
		int blocked = direction % 2 == 1 ? TableSelection.COLUMNS : TableSelection.ROWS;
		if ((type & blocked) != 0) {
			return null;
		}
		return table.getCell(table.getSelection().getEnd()).getNeighbour(table, direction);
	}
}
