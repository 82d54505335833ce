/*
 * Tracks the cell ranges already visited and answers whether an address lies inside any of them by
 * testing each range in turn. The static helpers give the package access to the private members.
 */
package com.tf.show.table;

import java.util.HashSet;
import java.util.Iterator;

/**
 * A set of cells, that are covered by included cell ranges.
 */
class CoveredCellSet {
	private HashSet cells = new HashSet();

	private CoveredCellSet() {
	}

	private boolean containsCell(CellAddress cell) {
		for (Iterator iter = cells.iterator(); iter.hasNext();) {
			CellRange2 coveringRange = (CellRange2) iter.next();
			if (coveringRange.contains(cell))
				return true;
		}
		return false;
	}

	private void addCell(CellRange2 coveredCell) {
		cells.add(coveredCell);
	}

	CoveredCellSet(PrivateAccessMarker marker) {
		this();
	}

	static boolean isCovered(CoveredCellSet set, CellAddress cell) {
		return set.containsCell(cell);
	}

	static void addTo(CoveredCellSet set, CellRange2 range) {
		set.addCell(range);

	}

}
