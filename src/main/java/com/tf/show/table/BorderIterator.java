package com.tf.show.table;

import com.tf.drawing.LineFormat;

import java.awt.geom.Line2D;

/**
 * Walks the grid lines of a table: first the horizontal lines from top to bottom, then the
 * vertical lines from left to right. Each line comes as its segments, one per cell it passes. A
 * segment carries the top (left) border of the cell below (right of) it, and the last line the
 * bottom (right) border of the cell above (left of) it.
 */
public class BorderIterator {
	private TableShape table;
	private int row;
	private int column;

	public BorderIterator(TableShape table) {
		this.table = table;
	}

	public boolean hasNextRow() {
		return row <= table.getRowCount();
	}

	public BorderEdge[] nextRow() {
		Grid rows = table.getRowGrid();
		Grid cols = table.getColGrid();
		int y = rows.getPosition(row);
		BorderEdge[] edges = new BorderEdge[table.getColCount()];
		for (int col = 0; col < edges.length; col++) {
			LineFormat line = row < table.getRowCount()
					? table.getBorderAt(row, col, TableConstants.TOP_BORDER_KEY)
					: table.getBorderAt(row - 1, col, TableConstants.BOTTOM_BORDER_KEY);
			edges[col] = new BorderEdge(new Line2D.Float(cols.getPosition(col), y, cols.getPosition(col + 1), y),
					orNone(line));
		}
		row++;
		return edges;
	}

	public boolean hasNextColumn() {
		return column <= table.getColCount();
	}

	public BorderEdge[] nextColumn() {
		Grid rows = table.getRowGrid();
		Grid cols = table.getColGrid();
		int x = cols.getPosition(column);
		BorderEdge[] edges = new BorderEdge[table.getRowCount()];
		for (int r = 0; r < edges.length; r++) {
			LineFormat line = column < table.getColCount()
					? table.getBorderAt(r, column, TableConstants.LEFT_BORDER_KEY)
					: table.getBorderAt(r, column - 1, TableConstants.RIGHT_BORDER_KEY);
			edges[r] = new BorderEdge(new Line2D.Float(x, rows.getPosition(r), x, rows.getPosition(r + 1)), orNone(line));
		}
		column++;
		return edges;
	}

	private static LineFormat orNone(LineFormat line) {
		if (line == null) {
			line = new LineFormat();
			line.setVisible(false);
		}
		return line;
	}
}
