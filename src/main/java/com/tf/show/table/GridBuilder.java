package com.tf.show.table;

import com.tf.drawing.LineFormat;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeList;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Builds a table's grid model and grids from the shapes of a table: the cell shapes (any type but 20) give
 * the grid lines by their edges and become the cells, placed by a CellRange; the line shapes (type
 * 20) lying on grid lines become borders, and those across a cell its diagonals (one flipped on a
 * single axis the upward diagonal).
 */
public class GridBuilder {
	/** Edges closer than this, in the shapes' units, are one grid line. */
	private static final int TOLERANCE = 2;

	private MergeTable model;
	private Grid rowGrid;
	private Grid colGrid;

	public void build(ShapeList shapes, Rectangle bounds) {
		List cells = new ArrayList();
		List lines = new ArrayList();
		TreeSet xs = new TreeSet();
		TreeSet ys = new TreeSet();
		for (int i = 0; i < shapes.size(); i++) {
			Shape2 shape = shapes.get(i);
			Rectangle r = shape.getBounds();
			if (shape.getType() == 20) {
				lines.add(shape);
			} else {
				cells.add(shape);
				addEdge(xs, r.x);
				addEdge(xs, r.x + r.width);
				addEdge(ys, r.y);
				addEdge(ys, r.y + r.height);
			}
		}
		int[] x = toArray(xs);
		int[] y = toArray(ys);
		rowGrid = new Grid(sizes(y));
		colGrid = new Grid(sizes(x));
		model = new MergeTable(rowGrid.getCount(), colGrid.getCount(), TableConstants.DEFAULT_PARA_STYLE);
		for (int i = 0; i < cells.size(); i++) {
			Shape2 shape = (Shape2) cells.get(i);
			Rectangle r = shape.getBounds();
			CellAddress first = CellAddress.of(indexOf(y, r.y), indexOf(x, r.x));
			CellAddress last = CellAddress.of(indexOf(y, r.y + r.height) - 1, indexOf(x, r.x + r.width) - 1);
			if (!first.equals(last)) {
				model.mergeCells(first, last);
			}
			shape.setRange(new CellRange(first, last));
		}
		for (int i = 0; i < lines.size(); i++) {
			Shape2 shape = (Shape2) lines.get(i);
			Rectangle r = shape.getBounds();
			LineFormat line = shape.getLineFormat();
			int row = indexOf(y, r.y);
			int col = indexOf(x, r.x);
			if (r.width > TOLERANCE && r.height > TOLERANCE) {
				Object key = shape.isFlipH() != shape.isFlipV()
						? TableConstants.DIAGONAL_UP_BORDER_KEY : TableConstants.DIAGONAL_DOWN_BORDER_KEY;
				model.setAttributeAt(Math.min(row, y.length - 2), Math.min(col, x.length - 2), key, line);
			} else if (r.height <= TOLERANCE) {
				for (int c = col; c < indexOf(x, r.x + r.width); c++) {
					setBorder(row, c, y.length - 1, TableConstants.TOP_BORDER_KEY, TableConstants.BOTTOM_BORDER_KEY, line);
				}
			} else {
				for (int rr = row; rr < indexOf(y, r.y + r.height); rr++) {
					setBorder(rr, col, x.length - 1, TableConstants.LEFT_BORDER_KEY, TableConstants.RIGHT_BORDER_KEY, line);
				}
			}
		}
	}

	/**
	 * Sets the border of grid line index (of count lines) beside the cell: the leading side of the
	 * cell after it, or the trailing side of the last cell for the closing line.
	 */
	private void setBorder(int row, int col, int count, Object leading, Object trailing, LineFormat line) {
		boolean vertical = leading == TableConstants.LEFT_BORDER_KEY;
		int index = vertical ? col : row;
		if (index < count) {
			model.setBorderStyle(CellAddress.of(row, col), leading, line);
		} else {
			model.setBorderStyle(vertical ? CellAddress.of(row, col - 1) : CellAddress.of(row - 1, col), trailing, line);
		}
	}

	private static void addEdge(TreeSet edges, int value) {
		Integer near = (Integer) edges.floor(new Integer(value + TOLERANCE));
		if (near == null || near.intValue() < value - TOLERANCE) {
			edges.add(new Integer(value));
		}
	}

	private static int[] toArray(TreeSet edges) {
		int[] values = new int[edges.size()];
		int i = 0;
		for (Object edge : edges) {
			values[i++] = ((Integer) edge).intValue();
		}
		return values;
	}

	private static int[] sizes(int[] edges) {
		int[] sizes = new int[edges.length - 1];
		for (int i = 0; i < sizes.length; i++) {
			sizes[i] = edges[i + 1] - edges[i];
		}
		return sizes;
	}

	/**
	 * The index of the edge nearest to the value.
	 */
	private static int indexOf(int[] edges, int value) {
		int best = 0;
		for (int i = 1; i < edges.length; i++) {
			if (Math.abs(edges[i] - value) < Math.abs(edges[best] - value)) {
				best = i;
			}
		}
		return best;
	}

	public MergeTable getModel() {
		return model;
	}

	public Grid getRowGrid() {
		return rowGrid;
	}

	public Grid getColGrid() {
		return colGrid;
	}
}
