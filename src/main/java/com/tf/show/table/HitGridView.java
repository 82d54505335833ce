/*
 * Draws and hit-tests a table shape whose children are cells anchored by cell ranges. Painting
 * adds border edges, diagonals and XOR selection handles after the inherited grid. Geometry
 * methods turn cell ranges into view rectangles through the table's grid and anchor bounds,
 * falling back to the view context for other anchors, and turn rectangles and mouse points back
 * into cell addresses. updateRowHeights grows rows to fit each cell's preferred bounds.
 */
package com.tf.show.table;

import com.tf.drawing.Anchor;
import com.tf.drawing.BoundsMapper;
import com.tf.drawing.DocumentNode;
import com.tf.drawing.HitResult;
import com.tf.drawing.LineStyle;
import com.tf.drawing.NodeDrawing;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeView;
import com.tf.drawing.StrokeFactory;
import com.tf.drawing.ViewRegistry;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

/**
 * 表的HitGrid。
 */
public class HitGridView extends com.tf.showviewer.slideview.drawingview.DrawingView {

	private static final boolean debugEnabled = false;

	/**
	 * While true, updateRowHeights leaves the table unchanged.
	 */
	private boolean drawingSuspended = false;

	/**
	 * Property key under which hitTest stores the CellAddress of the hit grid line or cell.
	 */
	public static final Object HIT_GRID_KEY = "HitGrid";

	public HitGridView(TableShape slideShape, ViewRegistry registry) {
		super(slideShape, registry);

	}

	/**
	 * Views are created on first request and then reused from itemViews. A new resizable view has
	 * auto-resize turned off, and a text box controller's box is marked embedded.
	 */
	public ShapeView getItemView(Shape2 shape) {
		ShapeView itemView = (ShapeView) itemViews.get(shape);
		if (itemView == null) {
			itemView = getViewFactory().createView(shape);
			itemView.setContainer(this);
			if (itemView instanceof com.tf.drawing.ResizableShapeView) {
				((com.tf.drawing.ResizableShapeView) itemView).setAutoResize(false);
			}

			NodeDrawing nodeDrawing = itemView.getController();
			if (nodeDrawing instanceof com.tf.show.text.TextBoxController) {
				((com.tf.show.text.TextBoxController)nodeDrawing).getTextBox().setEmbedded(true);
			}

			itemViews.put(shape, itemView);
		}
		return itemView;
	}

	/**
	 * Scales the range rectangle by toWidth on x and width and by toHeight on y and height,
	 * offsets it by the table's range bounds, then converts it back to view coordinates. The
	 * intermediate rectangle goes back to the pool, so only the converted one may be kept.
	 */
	public Rectangle getCellBounds(CellRange2 iter) {
		TableShape table = (TableShape) group;
		Rectangle rect = iter.getBounds(table);
		Rectangle tableBounds = getRangeBounds(table);
		rect.x = table.toWidth(rect.x) + tableBounds.x;
		rect.y = table.toHeight(rect.y) + tableBounds.y;
		rect.width = table.toWidth(rect.width);
		rect.height = table.toHeight(rect.height);
		Rectangle viewRect = convertRectBack(rect);
		com.tf.drawing.util.RectanglePool.release(rect);
		return viewRect;
	}

	/**
	 * The stroke follows the view scale; opacity from 0 to 1 becomes alpha 0 to 255, truncated, so
	 * 0.5 gives 127.
	 */
	private void setStrokeAndColor(Graphics2D g2, LineStyle s) {
		g2.setStroke(StrokeFactory.createStroke(s, getViewContext().getScaleX(),
				getViewContext().getScaleY()));
		g2.setColor(s.getColor().toColor((DocumentNode) getShape(), (int) (s.getOpacity() * 255.0)));
	}

	/**
	 * Row edges, then column edges, are drawn first, mapped from the grid bounds to the table's
	 * bounds in the view. Diagonals and handles follow, so an XOR handle inverts the borders
	 * beneath it.
	 */
	public void paintGrid(Graphics g) {
		super.paintGrid(g);
		Graphics2D g2 = (Graphics2D) g;
		TableShape table = (TableShape) getShape();
		Rectangle gridBounds = table.getGridBounds();

		Rectangle2D convertedTableBounds = getViewContext().getBounds2D(table);

		BoundsMapper path = new BoundsMapper(gridBounds);
		// first render the borders
		BorderIterator iter = new BorderIterator(table);
		while(iter.hasNextRow()){
			drawEdges(g2, iter.nextRow(), path, convertedTableBounds);
		}
		while(iter.hasNextColumn()){
			drawEdges(g2, iter.nextColumn(), path, convertedTableBounds);
		}

		TableSelection selection = table.getSelection();
		for (CellIterator cellIter = table.cellIterator(); cellIter
				.hasNext();) {
			CellRange2 cellRange = cellIter.next();
			Rectangle cellBounds = getCellBounds(cellRange);
			LineStyle leftSlash = cellRange.getDiagonalDown(table);
			if (leftSlash != null && leftSlash.isVisible()) {
				setStrokeAndColor(g2, leftSlash);
				g2.drawLine(cellBounds.x, cellBounds.y, cellBounds.x
						+ cellBounds.width, cellBounds.y + cellBounds.height);
			}
			LineStyle topLeftStyle = cellRange.getDiagonalUp(table);
			if (topLeftStyle != null && topLeftStyle.isVisible()) {
				setStrokeAndColor(g2, topLeftStyle);
				g2.drawLine(cellBounds.x + cellBounds.width, cellBounds.y,
						cellBounds.x, cellBounds.y + cellBounds.height);
			}

			// draw a handle
			if (selection != null && selection.contains(cellRange)) {
				drawHandle(g2, cellBounds);
			}
		}

	}


	/**
	 * XOR with white inverts what lies under the fill, so painting the same handle twice restores
	 * it. The caller's rectangle is passed to grow with -6 and changed in place; paint mode is
	 * restored for later drawing.
	 */
	private void drawHandle(Graphics2D g2, Rectangle cellBounds) {
		g2.setXORMode(Color.WHITE);
		g2.setColor(Color.BLACK);

		com.tf.drawing.util.RectUtils.grow(cellBounds, -6);
		g2.fill(cellBounds);
		g2.setPaintMode();
	}

	/**
	 * Null or invisible line styles are skipped; each edge path is mapped from the grid bounds
	 * into the given bounds before drawing.
	 */
	private void drawEdges(Graphics2D g2, BorderEdge[] edges, BoundsMapper path, Rectangle2D gridBounds) {
		for (int i = 0; i < edges.length; i++) {
			LineStyle s = edges[i].getLine();
			if (s != null && s.isVisible()) {
				setStrokeAndColor(g2, s);
				g2.draw(path.transform(edges[i].getPath(), gridBounds));
			}
		}
	}

	/**
	 * Tests if a position does hit a cell.
	 */
	private static final boolean isNear(Rectangle bounds, int tolerance, Point pos) {
		// Half the tolerance, by integer division, widens each side: with x 100, width 200 and
		// tolerance 120, any x from 40 to 360 is near.
		return bounds.x - tolerance / 2 <= pos.x
				&& pos.x <= bounds.x + bounds.width + tolerance / 2
				&& bounds.y - tolerance / 2 <= pos.y
				&& pos.y <= bounds.y + bounds.height + tolerance / 2;
	}

	public HitResult hitTest(
			MouseEvent mouseEvent) {
		if (handleTracker != null) {
			int code = handleTracker.hitCode(mouseEvent);
			if (HitResult.isHandleCode(code)) {
				return new HitResult(this, code, mouseEvent);
			}
		}
		Rectangle gridBounds = getViewContext().getRangeBounds(group);
		int tolerance = 120;
		Point pos = convertPoint(mouseEvent.getPoint());
		// Points more than half the tolerance outside the whole grid get code -1.
		if (!isNear(gridBounds, tolerance, pos)) {
			return new HitResult(this, -1, mouseEvent);
		}
		TableShape table = (TableShape) group;
		Grid rows = table.getRowGrid();
		Grid cols = table.getColGrid();
		int rowCount = rows.getTotal();
		int colCount = cols.getTotal();
		// Children are tested in order and the first near cell decides. Left and right edges
		// within 60 give code 22, top and bottom give 21, and right or bottom edges report the
		// address one column or row past the range end. Left and right are tested first, so a
		// corner counts as a vertical edge.
		for (int cell = 0; cell < group.getChildCount(); cell++) {
			Shape2 nodeShape = group.getChild(cell);
			CellRange cellRange = (CellRange) nodeShape.getAnchor();
			Rectangle cellBounds = cellRange.getBoundsOf(nodeShape);
			if (isNear(cellBounds, tolerance, pos)) {
				HitResult hitTest = new HitResult(this, -1, mouseEvent);
				if (pos.x - cellBounds.getX() <= tolerance / 2) {
					hitTest.setCode(22);
					hitTest.setProperty(HIT_GRID_KEY, cellRange.getStart());
					return hitTest;
				}else if (cellBounds.getMaxX() - pos.x <= tolerance / 2) {
					hitTest.setCode(22);
					CellAddress end = cellRange.getEnd();
					hitTest.setProperty(HIT_GRID_KEY, CellAddress.of(end.getRow(),end.getColumn() + 1));
					return hitTest;
				}else if (pos.y - cellBounds.getY() <= tolerance / 2) {
					hitTest.setCode(21);
					hitTest.setProperty(HIT_GRID_KEY, cellRange.getStart());
					return hitTest;
				}else if (cellBounds.getMaxY() - pos.y <= tolerance / 2) {
					hitTest.setCode(21);
					CellAddress end = cellRange.getEnd();
					hitTest.setProperty(HIT_GRID_KEY, CellAddress.of(end.getRow()+1,end.getColumn()));
					return hitTest;
				}
				else{
					// Inside a cell the position is scaled by the grid's total size, not its
					// count, before indexAt: with height 400, total 4000 and the point 100 below
					// the top, row is 1000.
					int row = Math.round(((float) (pos.y - gridBounds.y) / gridBounds.height) * rowCount);
					int col = Math.round(((float) (pos.x - gridBounds.x) / gridBounds.width) * colCount);
					hitTest.setCode(20);
					int r = rows.indexAt(row);
					int c = cols.indexAt(col);
					hitTest.setProperty(HIT_GRID_KEY, CellAddress.of(r,c));
					return hitTest;
				}
			}
		}
		return new HitResult(this, -1, mouseEvent);
	}




	/**
	 * Cell range anchors are mapped through the table and converted back to view coordinates;
	 * others go to the view context.
	 */
	public Rectangle getBoundsOfRange(Anchor range) {
		if(range instanceof CellRange){
			return convertRectBack(((CellRange)range).getBoundsInView((TableShape)getShape()));
		} else {
			return getViewContext().getBoundsOfRange(range);
		}
	}

	public Rectangle getBoundsOfCell(Shape2 item, Anchor cellRange) {
		if(cellRange instanceof CellRange){
			return convertRectBack(((CellRange)cellRange).getBoundsInView((TableShape)getShape()));
		} else {
			return getViewContext().getBoundsOfCell(item, cellRange);
		}
	}

	public Rectangle2D getBounds2D(Shape2 item) {
		Anchor range = item.getAnchor();
		if(range instanceof CellRange){
			return convertRect2D(((CellRange)range).getBounds2D((TableShape)getShape()));
		} else {
			return getViewContext().getBounds2D(item);
		}
	}



	/**
	 * 将矩形范围转换为单元格范围。使用向内缩进一个单位的角点来计算单元格范围。
	 */
	public Anchor createRangeFromBounds(Shape2 item, Rectangle bounds) {
		// For a child with x 0 and width 100, the probes are at x 1 and x 99. Other shapes go to
		// the view context.
		if(group.getChildList().contains(item)){
			TableShape table = (TableShape) getShape();
			CellAddress start = table.getCellAt(bounds.x + 1, bounds.y + 1);
			CellAddress end =  table.getCellAt(bounds.x + bounds.width - 1,
					bounds.y + bounds.height - 1);
			return new CellRange(start,end);
		} else {
			return getViewContext().createRangeFromBounds(item, bounds);
		}
	}

	public Rectangle getRangeBounds(Shape2 shape) {
		if(shape.getAnchor() instanceof CellRange){
			return ((CellRange)shape.getAnchor()).getBoundsInView((TableShape)getShape());
		} else {
			return getViewContext().getRangeBounds(shape);
		}
	}

	public Point convertPoint(Point aPoint) {
		return getViewContext().convertPoint(aPoint);
	}

	public Point convertPointBack(Point aPoint) {
		return getViewContext().convertPointBack(aPoint);
	}

	public Rectangle convertRect(Rectangle rect) {
		return getViewContext().convertRect(rect);
	}

	public Rectangle convertRectBack(Rectangle rect) {
		return getViewContext().convertRectBack(rect);
	}

	/**
	 * A SlideView scales by its zoom and adds the document origin; a ShapeViewContext converts
	 * each value with toPixels and no offset. Any other context yields an empty rectangle at the
	 * origin.
	 */
	public Rectangle2D convertRect2D(Rectangle2D rect) {
		double x = 0, y = 0, width = 0, height = 0;
		if (getViewContext() instanceof com.tf.showviewer.slideview.SlideView) {
			com.tf.showviewer.documentview.Zoom zoom = ((com.tf.showviewer.slideview.SlideView) getViewContext()).getZoom();
			com.tf.showviewer.documentview.DocumentView documentView = ((com.tf.showviewer.slideview.SlideView) getViewContext()).getDocumentView();
			x = zoom.scale(rect.getX()) + documentView.getOriginX();
			y = zoom.scale(rect.getY()) + documentView.getOriginY();
			width = zoom.scale(rect.getWidth());
			height = zoom.scale(rect.getHeight());
		} else if (getViewContext() instanceof com.tf.show.slideview.drawingview.ShapeViewContext) {
			com.tf.show.slideview.drawingview.ShapeViewContext wrapper =
				(com.tf.show.slideview.drawingview.ShapeViewContext) getViewContext();
			x = wrapper.toPixels(rect.getX());
			y = wrapper.toPixels(rect.getY());
			width = wrapper.toPixels(rect.getWidth());
			height = wrapper.toPixels(rect.getHeight());
		}
		return new Rectangle2D.Double(x, y, width, height);
	}

	/**
	 * The view bounds are passed to grow with 6; forTextBox is not read.
	 */
	public Area getClipArea(boolean forTextBox) {
		Rectangle rect = getViewBounds();
		com.tf.drawing.util.RectUtils.grow(rect, 6);
		return new Area(rect);
	}

	public void setDrawingSuspended(boolean drawingSuspended) {
		this.drawingSuspended = drawingSuspended;
	}



	/**
	 * Each row starts at its minimum height; minRows must have at least as many sizes as the
	 * current grid or arraycopy throws.
	 */
	public void updateRowHeights() {
		if (drawingSuspended) {
			return;
		}
		TableShape shape = (TableShape) getShape();
		Grid oldRows = shape.getRowGrid();
		Grid minRows = shape.getMinRowGrid();
		int[] newHeights = new int[oldRows.getCount()];
		System.arraycopy(minRows.getSizes(), 0, newHeights, 0, newHeights.length);
		for (int cell = 0; cell < shape.getChildCount(); cell++) {
			Shape2 node = shape.getChild(cell);
			Rectangle shapeBounds = getRangeBounds(node);
			Rectangle idealBounds = getItemView(node).getController().getPreferredBounds(
					shapeBounds, true);
			// Extra height goes to the last row a cell spans: for rows 1 and 2 of sizes 300 and
			// 200, when toRowIndex of the preferred height is 700, extra is 200 and row 2 needs
			// 400. No row drops below its minimum.
			int r = ((CellRange) node.getAnchor()).getEnd().getRow();
			int rowWidth = ((CellRange) node.getAnchor()).sumRows(oldRows);
			int additionalHeight = shape.toRowIndex(idealBounds.height) - rowWidth;
			int rowMinHeight = oldRows.getSize(r) + additionalHeight;
			newHeights[r] = Math.max(newHeights[r], rowMinHeight);
			com.tf.drawing.util.RectanglePool.release(idealBounds);
		}
		Grid newRows = new Grid(newHeights);
		Rectangle boxBounds = getViewContext().getRangeBounds(shape);
		// The box height scales with the total: box 500, old total 1000 and new total 1200 give
		// 600. The anchor is replaced before the new row grid is stored.
		boxBounds.height = Math.round((float) (boxBounds.height * newRows.getTotal())/oldRows.getTotal());
		shape.setAnchor(getViewContext().createRangeFromBounds(shape, boxBounds));
		shape.putProperty(TableShape.ROW_GRID_KEY, newRows);
	}








	/**
	 * Indicates if there is an active item.
	 */
	public boolean hasActiveItem() {
		return findActiveItem() != null;
	}

	/**
	 * Retrieves the current active item or <code>null</code> if there is no
	 * active item.
	 */
	public ShapeView findActiveItem() {
		// Only views already cached by getItemView are checked, views without a controller are
		// skipped, and with several active views the map's iteration order decides.
		for (Iterator iter = itemViews.values()
				.iterator(); iter.hasNext();) {
			ShapeView element = (ShapeView) iter.next();
			if (element.getController() != null && element.getController().isActive()) {
				return element;
			}
		}
		return null;
	}







	public void paintSelectedCells(Graphics2D g2) {
		TableShape table = (TableShape) group;
		if (table.hasSelection()) {
			TableSelection selection = table.getSelection();
			CellRange2[] cells = selection.getCells();
			for (int i = 0; i < cells.length; i++) {
				drawHandle(g2, getCellBounds(cells[i]));
			}
		}
	}




	/**
	 * For each selected range, the shape at its start address has the layout of all its text
	 * invalidated; its drawing model must be a TextDrawingModel or the cast throws.
	 */
	public void resetTextLayout(){
		TableShape table = (TableShape) group;
		TableSelection selection = table.getSelection();
		if( selection == null ){
			return;
		}
		for(Iterator iter = selection.iterator(); iter.hasNext(); ){
			CellRange2 cellRange = (CellRange2) iter.next();
			CellAddress startCell = cellRange.getStart();
			Shape2 node = table.findShapeAt(startCell);
			com.tf.showviewer.doc.drawingmodel.TextDrawingModel nodeDrawing =
				(com.tf.showviewer.doc.drawingmodel.TextDrawingModel) node.getDrawingModel();
			com.tf.showviewer.text.StyleSheet attRoot = nodeDrawing.getStyleSheet();
			com.tf.showviewer.text.TextEditor.invalidateLayout(attRoot, 0, attRoot.getLength());
		}

	}


}
