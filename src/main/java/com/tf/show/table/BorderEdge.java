package com.tf.show.table;

import com.tf.drawing.LineFormat;

import java.awt.geom.Line2D;

/**
 * One segment of a table grid line, one cell long, with the border drawn on it. The path is in
 * grid units.
 */
public class BorderEdge {
	private Line2D path;
	private LineFormat line;

	BorderEdge(Line2D path, LineFormat line) {
		this.path = path;
		this.line = line;
	}

	public Line2D getPath() {
		return path;
	}

	/**
	 * The border on the segment; an invisible line when the cell has none.
	 */
	public LineFormat getLine() {
		return line;
	}
}
