package com.tf.show.table;

import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RectRange;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeRange;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextEditor;
import com.tf.showviewer.util.AppLog;
import com.tf.showviewer.util.DrawingUtils;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Changes the structure of a table: rows and columns inserted or deleted, cells merged or split.
 * Each change builds a new grid model and new grids and stores them on the table, so the shape's
 * undo records them; the cell shapes follow their cells, and that move goes to the model's
 * listeners as one edit.
 */
public class TableStructure {

	private TableStructure() {
	}

	/**
	 * Inserts count rows above row; they copy row's borders and sizes. A merged cell that the new
	 * rows cut through grows over them.
	 */
	public static void insertRowsAbove(TableShape table, int row, int count) {
		MergeTable model = table.getGridModel().copyTable();
		model.insertRows(row, count);
		restructure(table, model, new IndexMap(row, count), new IndexMap(0, 0),
				table.getRowGrid().insert(row, count, row), table.getMinRowGrid().insert(row, count, row),
				table.getColGrid(), null);
	}

	/**
	 * Inserts count rows below row.
	 */
	public static void insertRowsBelow(TableShape table, int row, int count) {
		MergeTable model = table.getGridModel().copyTable();
		model.insertRowsAfter(row, count);
		restructure(table, model, new IndexMap(row + 1, count), new IndexMap(0, 0),
				table.getRowGrid().insert(row + 1, count, row), table.getMinRowGrid().insert(row + 1, count, row),
				table.getColGrid(), null);
	}

	public static void insertColumnsLeft(TableShape table, int col, int count) {
		MergeTable model = table.getGridModel().copyTable();
		model.insertColumns(col, count);
		restructure(table, model, new IndexMap(0, 0), new IndexMap(col, count), table.getRowGrid(),
				table.getMinRowGrid(), table.getColGrid().insert(col, count, col), null);
	}

	public static void insertColumnsRight(TableShape table, int col, int count) {
		MergeTable model = table.getGridModel().copyTable();
		model.insertColumnsAfter(col, count);
		restructure(table, model, new IndexMap(0, 0), new IndexMap(col + 1, count), table.getRowGrid(),
				table.getMinRowGrid(), table.getColGrid().insert(col + 1, count, col), null);
	}

	/**
	 * Deletes count rows from row; a merged cell reaching out of them keeps its other rows.
	 */
	public static void deleteRows(TableShape table, int row, int count) {
		MergeTable model = table.getGridModel().copyTable();
		model.removeRows(row, count);
		restructure(table, model, new IndexMap(row, -count), new IndexMap(0, 0),
				table.getRowGrid().remove(row, count), table.getMinRowGrid().remove(row, count),
				table.getColGrid(), null);
	}

	public static void deleteColumns(TableShape table, int col, int count) {
		MergeTable model = table.getGridModel().copyTable();
		model.removeColumns(col, count);
		restructure(table, model, new IndexMap(0, 0), new IndexMap(col, -count), table.getRowGrid(),
				table.getMinRowGrid(), table.getColGrid().remove(col, count), null);
	}

	/**
	 * Merges the selected cells into one, which keeps the text of every cell (see joinTexts); the
	 * other cells' shapes go. Returns the shape of the merged cell.
	 */
	public static Shape2 mergeSelectedCells(TableShape table) {
		int[] b = table.getSelection().getBoundaries();
		CellRange merged = new CellRange(b[0], b[2], b[1], b[3]);
		MergeTable model = table.getGridModel().copyTable();
		table.getGridModel().fireUndoableEdit(joinTexts(table, merged));
		List splits = new ArrayList();
		splits.add(merged);
		restructure(table, model, new IndexMap(0, 0), new IndexMap(0, 0), table.getRowGrid(),
				table.getMinRowGrid(), table.getColGrid(), splits);
		table.clearSelection();
		return table.findShapeAt(merged.getStart());
	}

	/**
	 * Appends the text of every other non-empty cell of the range, row by row, to the text of the
	 * range's first cell, each as paragraphs of its own. Returns the edit of the first cell's text;
	 * the cells' own text boxes record none of it, the table's undo does.
	 */
	private static UndoableEdit joinTexts(TableShape table, CellRange range) {
		StyleSheet joined = DrawingUtils.getStyleSheet(table.findShapeAt(range.getStart()));
		CompoundEdit edit = new CompoundEdit();
		UndoableEditListener recorder = e -> edit.addEdit(e.getEdit());
		joined.addUndoableEditListener(recorder);
		AppLog.setBatchMode(true);
		try {
			for (CellIterator it = new CellIterator(table, range.getStart(), range.getEnd()); it.hasNext();) {
				StyleSheet text = DrawingUtils.getStyleSheet(table.findShapeAt(it.next().getStart()));
				if (text != null && text != joined && text.getLength() > 0) {
					if (joined.getLength() > 0) {
						TextEditor.insertText(joined, joined.getLength(), "\n");
					}
					TextEditor.insertText(joined, text);
				}
			}
		} finally {
			AppLog.setBatchMode(false);
			joined.removeUndoableEditListener(recorder);
		}
		edit.end();
		return edit;
	}

	/**
	 * Splits the cell of the shape into a left and a right cell: a merged cell between its columns,
	 * a single cell by a new column through it (the other cells of that column then span both).
	 * Returns the first and last address of the two cells.
	 */
	public static CellAddress[] splitIntoColumns(TableShape table, Shape2 cellShape) {
		return split(table, table.getCellOf(cellShape), false);
	}

	/**
	 * Splits the cell of the shape into an upper and a lower cell.
	 */
	public static CellAddress[] splitIntoRows(TableShape table, Shape2 cellShape) {
		return split(table, table.getCellOf(cellShape), true);
	}

	private static CellAddress[] split(TableShape table, CellRange2 cell, boolean rows) {
		int first = rows ? cell.getStartRow() : cell.getStartColumn();
		int span = rows ? cell.getRowSpan() : cell.getColumnSpan();
		MergeTable model = table.getGridModel().copyTable();
		IndexMap map = new IndexMap(0, 0);
		Grid rowGrid = table.getRowGrid();
		Grid minRowGrid = table.getMinRowGrid();
		Grid colGrid = table.getColGrid();
		int cut = first + (span + 1) / 2;
		if (span > 1) {
			// The line between the two parts looks as the same line where it is a cell's edge
			// outside the cell; with no such edge, as a new table's inner lines.
			Object key = rows ? TableConstants.TOP_BORDER_KEY : TableConstants.LEFT_BORDER_KEY;
			LineFormat line = TableConstants.DEFAULT_BORDER;
			for (int i = (rows ? table.getColCount() : table.getRowCount()) - 1; i >= 0; i--) {
				CellRange2 other = rows ? table.getCell(cut, i) : table.getCell(i, cut);
				if ((rows ? other.getStartRow() : other.getStartColumn()) == cut) {
					line = table.getBorderAt(rows ? cut : i, rows ? i : cut, key);
				}
			}
			for (int i = rows ? cell.getStartColumn() : cell.getStartRow(); i <= (rows ? cell.getEndColumn() : cell.getEndRow()); i++) {
				model.setBorderStyle(rows ? CellAddress.of(cut, i) : CellAddress.of(i, cut), key, line);
			}
		} else {
			// A new line through the cell: every cell over that line grows over the new one.
			map = new IndexMap(first + 1, 1);
			map.inside = true;
			cut = first + 1;
			if (rows) {
				model.insertRowsAfter(first, 1);
				rowGrid = halve(rowGrid, first);
				minRowGrid = halve(minRowGrid, first);
			} else {
				model.insertColumnsAfter(first, 1);
				colGrid = halve(colGrid, first);
			}
		}
		CellAddress start = cell.getStart();
		CellAddress end = CellAddress.of(cell.getEndRow() + (rows ? map.count : 0),
				cell.getEndColumn() + (rows ? 0 : map.count));
		List splits = new ArrayList();
		splits.add(new CellRange(start, rows ? CellAddress.of(cut - 1, end.getColumn()) : CellAddress.of(end.getRow(), cut - 1)));
		splits.add(new CellRange(rows ? CellAddress.of(cut, start.getColumn()) : CellAddress.of(start.getRow(), cut), end));
		restructure(table, model, rows ? map : new IndexMap(0, 0), rows ? new IndexMap(0, 0) : map, rowGrid,
				minRowGrid, colGrid, splits);
		return new CellAddress[] { start, end };
	}

	/**
	 * A grid whose line index is cut into two lines of half its size.
	 */
	private static Grid halve(Grid grid, int index) {
		Grid halves = grid.insert(index + 1, 1, index);
		halves.setSize(index, grid.getSize(index) / 2);
		halves.setSize(index + 1, grid.getSize(index) - grid.getSize(index) / 2);
		return halves;
	}

	/**
	 * Stores the new model and grids. Every cell keeps its place through the row and column maps,
	 * the cells given in cells take their own place, and the model's merges are made again from
	 * those places. Cell shapes follow their cells; cells without a shape get a new one.
	 */
	private static void restructure(TableShape table, MergeTable model, IndexMap rows, IndexMap cols, Grid rowGrid,
			Grid minRowGrid, Grid colGrid, List cells) {
		List ranges = new ArrayList();
		for (CellIterator it = table.cellIterator(); it.hasNext();) {
			CellRange range = map(it.next(), rows, cols, cells);
			if (range != null) {
				ranges.add(range);
			}
		}
		if (cells != null) {
			ranges.addAll(cells);
		}
		// A cell of the lines inserted that no old cell grows over keeps the merge the model copied
		// from the line beside it (a row below a merged cell is merged as it is drawn).
		for (int r = 0; r < model.getRowCount(); r++) {
			for (int c = 0; c < model.getColumnCount(); c++) {
				if ((rows.isNew(r) || cols.isNew(c)) && !contains(ranges, r, c)) {
					CellRange2 cell = model.findMergeRange(r, c);
					ranges.add(new CellRange(cell.getStart(), cell.getEnd()));
				}
			}
		}
		for (int r = 0; r < model.getRowCount(); r++) {
			for (int c = 0; c < model.getColumnCount(); c++) {
				model.setIntAttributeAt(r, c, TableConstants.V_MERGE_KEY, -1);
				model.setIntAttributeAt(r, c, TableConstants.H_MERGE_KEY, -1);
			}
		}
		for (int i = 0; i < ranges.size(); i++) {
			CellRange range = (CellRange) ranges.get(i);
			if (!range.getStart().equals(range.getEnd())) {
				model.mergeCells(range.getStart(), range.getEnd());
			}
		}

		MergeTable oldModel = table.getGridModel();
		ChildrenEdit edit = new ChildrenEdit(table);
		IShapeList children = table.getChildList();
		for (int i = children.size() - 1; i >= 0; i--) {
			Shape2 shape = children.get(i);
			if (shape.getRange() instanceof CellRange) {
				CellRange range = map((CellRange) shape.getRange(), rows, cols, cells);
				if (range == null) {
					table.removeChild(shape);
				} else {
					shape.setRange(range);
				}
			}
		}
		// The table grows (shrinks) by the lines inserted (deleted), the other lines keeping their size.
		RectRange bounds = (RectRange) ((RectRange) table.getRange()).clone();
		Rectangle r = bounds.getRect();
		r.setSize(Math.round((float) r.width * colGrid.getTotal() / table.getColGrid().getTotal()),
				Math.round((float) r.height * rowGrid.getTotal() / table.getRowGrid().getTotal()));
		bounds.setBounds(r);
		table.setRange(bounds);
		table.setProperty(TableShape.GRID_MODEL_KEY, model);
		table.setRowGrid(rowGrid);
		table.setMinRowGrid(minRowGrid);
		table.setColGrid(colGrid);
		for (CellIterator it = table.cellIterator(); it.hasNext();) {
			CellRange2 cell = it.next();
			if (table.findShapeAt(cell.getStart()) == null) {
				Shape2 span = table.createSpan((Slide) table.getSheet());
				span.setRange(new CellRange(cell.getStart(), cell.getEnd()));
				table.addChild(span);
			}
		}
		edit.end();
		oldModel.fireUndoableEdit(edit);
	}

	/**
	 * The place of an old cell in the new grid; null when all its rows or columns are deleted, or
	 * when it lies in one of the cells given, unless it is that cell's first.
	 */
	private static CellRange map(CellRange cell, IndexMap rows, IndexMap cols, List cells) {
		int r0 = rows.start(cell.getStart().getRow());
		int r1 = rows.end(cell.getEnd().getRow());
		int c0 = cols.start(cell.getStart().getColumn());
		int c1 = cols.end(cell.getEnd().getColumn());
		if (r1 < r0 || c1 < c0) {
			return null;
		}
		for (int i = 0; cells != null && i < cells.size(); i++) {
			CellRange given = (CellRange) cells.get(i);
			if (given.contains(r0, c0)) {
				return given.getStart().equals(CellAddress.of(r0, c0)) ? new CellRange(given.getStart(), given.getEnd()) : null;
			}
		}
		return new CellRange(r0, c0, r1, c1);
	}

	private static boolean contains(List ranges, int row, int col) {
		for (int i = 0; i < ranges.size(); i++) {
			if (((CellRange) ranges.get(i)).contains(row, col)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Where the rows (columns) of the old grid go: count lines inserted before at, or, with a
	 * negative count, -count lines deleted from at. With inside set, a cell ending just before the
	 * inserted lines grows over them.
	 */
	private static class IndexMap {
		private int at;
		private int count;
		private boolean inside;

		IndexMap(int at, int count) {
			this.at = at;
			this.count = count;
		}

		/** Whether the line at index of the new grid is one inserted. */
		boolean isNew(int index) {
			return count > 0 && index >= at && index < at + count;
		}

		/** The new index of the first line of a cell starting at index. */
		int start(int index) {
			if (count >= 0 || index < at) {
				return index < at ? index : index + count;
			}
			return index < at - count ? at : index + count;
		}

		/** The new index of the last line of a cell ending at index. */
		int end(int index) {
			if (count >= 0) {
				return index < at - (inside ? 1 : 0) ? index : index + count;
			}
			return index < at ? index : index < at - count ? at - 1 : index + count;
		}
	}

	/**
	 * Restores the cell shapes and their places as they were before a change, and again after it.
	 */
	private static class ChildrenEdit extends AbstractUndoableEdit {
		private TableShape table;
		private Shape2[] before;
		private ShapeRange[] beforeRanges;
		private Shape2[] after;
		private ShapeRange[] afterRanges;

		ChildrenEdit(TableShape table) {
			this.table = table;
			before = (Shape2[]) table.getChildList().toArray(new Shape2[0]);
			beforeRanges = rangesOf(before);
		}

		void end() {
			after = (Shape2[]) table.getChildList().toArray(new Shape2[0]);
			afterRanges = rangesOf(after);
		}

		private static ShapeRange[] rangesOf(Shape2[] shapes) {
			ShapeRange[] ranges = new ShapeRange[shapes.length];
			for (int i = 0; i < shapes.length; i++) {
				ranges[i] = shapes[i].getRange();
			}
			return ranges;
		}

		private void apply(Shape2[] shapes, ShapeRange[] ranges) {
			IShapeList children = table.getChildList();
			children.clear();
			for (int i = 0; i < shapes.length; i++) {
				shapes[i].setRange(ranges[i]);
				table.addChild(shapes[i]);
			}
		}

		public void undo() {
			super.undo();
			apply(before, beforeRanges);
		}

		public void redo() {
			super.redo();
			apply(after, afterRanges);
		}
	}
}
