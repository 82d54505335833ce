package com.tf.show.table;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Operations on sets of cell addresses, used to pick the cells whose borders a border command
 * sets.
 */
class CellSetOps {
	private CellSetOps() {
	}

	static Set copyOf(Collection cells) {
		return new HashSet(cells);
	}

	/**
	 * Every cell of the set, for the settings that apply to each cell (the diagonals).
	 */
	static Set cells(Set cells) {
		return cells;
	}

	/**
	 * The cells of a without those of b; a itself is changed and returned.
	 */
	static Set subtract(Set a, Collection b) {
		a.removeAll(b);
		return a;
	}

	/**
	 * The cells whose left neighbour is not in the set.
	 */
	static Set leftEdge(Collection cells) {
		return edge(cells, 0, -1);
	}

	static Set topEdge(Collection cells) {
		return edge(cells, -1, 0);
	}

	static Set rightEdge(Collection cells) {
		return edge(cells, 0, 1);
	}

	static Set bottomEdge(Collection cells) {
		return edge(cells, 1, 0);
	}

	private static Set edge(Collection cells, int rowStep, int colStep) {
		Set edge = new HashSet();
		for (Iterator it = cells.iterator(); it.hasNext();) {
			CellAddress cell = (CellAddress) it.next();
			if (!cells.contains(CellAddress.of(cell.getRow() + rowStep, cell.getColumn() + colStep))) {
				edge.add(cell);
			}
		}
		return edge;
	}
}
