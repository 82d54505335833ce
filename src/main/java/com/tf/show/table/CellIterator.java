/*
 * Takes addresses from a RangeWalker between two corners and yields the cell range at each address
 * that no earlier range covers, so a merged range appears once. The next range is fetched ahead
 * and held in nextCell.
 */
package com.tf.show.table;

/**
 * Iterates the cell ranges of a table in order, each range once.
 */
public class CellIterator {

	private TableShape view;
	private CoveredCellSet visited;
	private CellRange2 nextCell;
	private RangeWalker rows;

	public CellIterator(TableShape gridView) {
		this(gridView, CellAddress.of(0, 0), CellAddress.of(gridView.getRowCount() - 1, gridView
				.getColCount() - 1));
	}

	public CellIterator(TableShape gridView, CellAddress start, CellAddress end) {
		this.view = gridView;
		visited = new CoveredCellSet(null);
		rows = new RangeWalker(start, end, false);
		advance();
	}

	public boolean hasNext() {
		return nextCell != null;
	}

	public CellRange2 next() {
		CellRange2 cell = nextCell;
		advance();
		return cell;
	}

	public void advance() {
		CellRange2 nextFound = null;
		while (rows.hasNext()) {
			CellAddress cell = rows.next();
			if (!CoveredCellSet.isCovered(visited, cell)) {
				nextFound = view.getCell(cell);
				CoveredCellSet.addTo(visited, nextFound);
				break;
			}
		}

		// Null here marks the end; next() then returns null.
		nextCell = nextFound;

	}

}
