package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.BoundsGeometry;
import com.tf.drawing.DrawingHost;
import com.tf.drawing.HitEvent;
import com.tf.drawing.PropertyKey;
import com.tf.drawing.Shape2;
import com.tf.drawing.StrokeStyles;
import com.tf.drawing.handler.DrawingHandler;
import com.tf.drawing.handler.ShapeEdit;
import com.tf.drawing.util.RectPool;
import com.tf.show.table.CellAddress;
import com.tf.show.table.CellRange;
import com.tf.show.table.CellRange2;
import com.tf.show.table.Grid;
import com.tf.show.table.HitGridView;
import com.tf.show.table.TableShape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Drags a row or column boundary with an XOR guide line. On release the new grid is applied inside
 * one edit session and recorded as a single undo entry.
 */
public class TableResizeHandler implements DrawingHandler, MouseMotionListener {

	private HitGridView tableView;
	private TableShape tableModel;
	private boolean columnMode;
	private CellAddress hitCell;
	/**
	 * Table grid units, not pixels.
	 */
	private int dragPosition;
	private Line2D.Float guideLine;
	private DrawingHost drawingHost;

	/**
	 * Starts a column or row boundary resize from the given hit.
	 * 
	 * @param hitAttrs
	 */
	public void handlePress(HitEvent hitAttrs) {

		tableView = (HitGridView) hitAttrs.getView();
		tableModel = (TableShape) tableView.getShape();

		// Hit type 22 selects column mode; any other type resizes a row boundary.
		columnMode = (hitAttrs.getType() == 22);
		// Its index along the grid is the boundary index: 0 is the leading edge and getCount is
		// the trailing edge.
		hitCell = (CellAddress) hitAttrs.getAttribute(HitGridView.HIT_GRID_KEY);

		// Track drags on the whole host component.
		drawingHost.getComponent().addMouseMotionListener(this);
	}

	private Graphics2D getGuideGraphics() {
		Graphics2D guideg = (Graphics2D) getDrawingHost().getComponent().getGraphics();
		guideg.setXORMode(Color.WHITE);
		guideg.setColor(Color.BLACK);
		guideg.setStroke(StrokeStyles.GUIDE_STROKE);
		return guideg;
	}

	public void mouseDragged(MouseEvent e) {

		Graphics2D guideg = getGuideGraphics();

		// Redrawing the old line erases it in XOR mode before the moved one is drawn. The first
		// drag only creates the line.
		if (guideLine != null) {
			guideg.draw(guideLine);
		} else {
			guideLine = new Line2D.Float();
		}

		updateGuideLine(e);

		guideg.draw(guideLine);
		guideg.dispose();
	}


	/**
	 * Computes the clamped drag position and moves the guide line to it.
	 * 
	 * @param e
	 */
	private void updateGuideLine(MouseEvent e) {

		Component comp = getDrawingHost().getComponent();
		Rectangle contentBounds = tableView.getViewBounds();
		if (columnMode) {
			int total = tableModel.getColGrid().getTotal();
			int x0 = e.getX() - contentBounds.x;
			// Pixels to grid units: total 1000, width 500 px, pointer 120 px in gives
			// round(1000*120/500) = 240.
			dragPosition = clampPosition(Math.round((float)(total * x0)/contentBounds.width));
			// Maps the clamped position back to pixels, so the guide shows where the boundary will
			// really go.
			x0 = Math.round((float)(contentBounds.width * dragPosition)/total + contentBounds.x);
			if (guideLine != null) {
				guideLine.setLine(x0, 0, x0, comp.getHeight());
			}
		} else {
			int total = tableModel.getRowGrid().getTotal();
			int y0 = e.getY() - contentBounds.y;
			dragPosition = clampPosition(Math.round((float)(total * y0)/contentBounds.height));
			y0 = Math.round((float)(contentBounds.height * dragPosition)/total + contentBounds.y);
			if (guideLine != null) {
				guideLine.setLine(0, y0, comp.getWidth(), y0);
			}
		}

		// Clean up.
		RectPool.release(contentBounds);
	}


	/**
	 * Keeps the boundary at least 46 units from its neighbours. With boundaries 0, 200 and 500,
	 * column boundary 1 is limited to 46..454. Interior row boundaries have no upper limit,
	 * because the rows below move down.
	 */
	private int clampPosition(int pos) {

		PropertyKey gridKey = (columnMode) ? TableShape.COL_GRID_KEY : TableShape.ROW_GRID_KEY;
		int hitIndex = hitCell.getIndex(gridKey);
		Grid grid = (Grid) (columnMode ? tableModel.getColGrid() : tableModel.getRowGrid());
		int x1 = 0;
		if (hitIndex == 0) {
			// first grid boundary: min at one cell's width out.
			x1 = grid.getPosition(1) - 46;
			pos = Math.min(pos, x1);
		} else if (hitIndex == tableModel.getGridSize(gridKey)) {
			// last grid boundary: min at one cell's width in.
			x1 = grid.getPosition(hitIndex-1) + 46;
			pos = Math.max(pos, x1);
		} else {
			x1 = grid.getPosition(hitIndex-1) + 46;
			if (pos < x1) {
				pos = x1;
			} else if (columnMode) {
				// column modes: min at cell width in from right too.
				x1 = grid.getPosition(hitIndex+1) - 46;
				if (pos > x1) {
					pos = x1;
				}
			}
		}

		return pos;
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void handleRelease(MouseEvent e) {

		// The final position comes from the release point. reset() must run after the resize, since it erases
		// the guide using guideLine.
		updateGuideLine(e);
		
		getDrawingHost().getEditSession().begin();
		applyResize();
		getDrawingHost().getEditSession().end();
		getDrawingHost().getEditSession().flush();
		ShapeEdit edit = new ShapeEdit((Object) this, (Shape2) tableModel, 2);
		reset();
		getDrawingHost().getDrawingHandler().execute(edit);
	}


	private void applyResize() {

		// A press and release with no drag never created a guide, so the grid is unchanged.
		if (guideLine == null) {
			return;
		}
		PropertyKey gridKey = (columnMode) ? TableShape.COL_GRID_KEY : TableShape.ROW_GRID_KEY;
		Grid grid = (Grid) (columnMode ? tableModel.getColGrid() : tableModel.getRowGrid());
		Grid newGrid = grid.copy();

		Rectangle tableBounds = ((BoundsGeometry) tableModel.getGeometry()).getRectangle();
		int hitIndex = hitCell.getIndex(gridKey);
		// Positive delta moves the boundary right or down.
		int delta = dragPosition - grid.getPosition(hitIndex);

		if (hitIndex == tableModel.getGridSize(gridKey)) {

			int minRowSize = grid.getSize(hitIndex-1);

			if (columnMode) {
				// just apply to the last column.
				newGrid.setSize(hitIndex-1, grid.getSize(hitIndex-1) + delta);
				// New column widths change text wrapping, so the row heights are laid out again.
				Grid rowGrid = computeLayoutSizes(tableView, newGrid);

				// normalize across the reference grid (the pre-resize column grid.)
				tableBounds.width = Math.round((float)(tableBounds.width * newGrid.getTotal())/grid.getTotal());
				tableBounds.height = Math.round((float)(tableBounds.height * rowGrid.getTotal())/tableModel.getRowGrid().getTotal());
				tableModel.setRowGrid(rowGrid);

			} else {
				// just apply to the current (final) row grid.
				int size = minRowSize + delta;
				
				// min size changed?
				Grid minRowGrid = tableModel.getMinRowGrid().copy();
				// The minimum row grid takes the unclamped size.
				minRowGrid.setSize(hitIndex-1, minRowSize + delta);
				tableModel.setMinRowGrid(minRowGrid);
				
				if(delta < 0) {
					// Shrinking stops at the lowest text bottom in this row. Old size 100,
					// boundary 600, drag to 550, text bottom 570 gives 100 + 570 - 600 = 70.
					size = Math.max(dragPosition, maxGuidePosition(hitIndex-1));
					size = grid.getSize(hitIndex - 1) + size - grid.getPosition(hitIndex);
				}
				
				newGrid.setSize(hitIndex-1, size);
				tableBounds.height = Math.round((float)(tableBounds.height * newGrid.getTotal())/grid.getTotal());
			}

		} else if (hitIndex == 0) {
			// Moving the leading edge by delta changes the first size by -delta.
			int size = grid.getSize(0) - delta;
			if (columnMode) {
				// just apply to the first column.
				newGrid.setSize(0, size);
				
				Grid rowGrid = computeLayoutSizes(tableView, newGrid);

				// normalize across the reference grid (the pre-resize column grid.)
				int oldWidth = tableBounds.width;
				tableBounds.width = Math.round((float)(tableBounds.width * newGrid.getTotal())/grid.getTotal());
				tableBounds.height = Math.round((float)(tableBounds.height * rowGrid.getTotal())/tableModel.getRowGrid().getTotal());
				// The table grows to the left, so x moves left by the growth.
				tableBounds.x -= tableBounds.width - oldWidth; // reposition.
				tableModel.setRowGrid(rowGrid);

			} else {
				// just apply to the current (final) row grid.
				
				// expand the first row for spanned cells?
				newGrid.setSize(0, delta > 0 ? expandForSpanningCells(hitIndex, size) : size);
				tableModel.setRowGrid(newGrid);
				
				int oldHeight = tableBounds.height;
				tableBounds.height = Math.round((float)(tableBounds.height * newGrid.getTotal())/grid.getTotal());
				tableBounds.y += Math.round((float)(oldHeight * dragPosition)/grid.getTotal()); // reposition down.
				
				// early part of min row grid affected too.
				Grid minRowGrid = tableModel.getMinRowGrid().copy();
				// The minimum row grid takes the size before any spanning expansion.
				minRowGrid.setSize(0, size);
				tableModel.setMinRowGrid(minRowGrid);
			}

		} else {
			if (columnMode) {
				// just apply to the given two columns.
				newGrid.setSize(hitIndex-1, grid.getSize(hitIndex-1) + delta);
				newGrid.setSize(hitIndex, grid.getSize(hitIndex) - delta);
				// compute row grid from the column grid.
				Grid rowGrid = computeLayoutSizes(tableView, newGrid);

				// normalize across the reference grid (the pre-resize column grid.)
				tableBounds.height = Math.round((float)(tableBounds.height * rowGrid.getTotal())/tableModel.getRowGrid().getTotal());
				tableModel.setRowGrid(rowGrid);

			} else {
				// just apply to the current (final) row grid.
				int size = grid.getSize(hitIndex-1) + delta;
				
				if(delta < 0) {
					size = Math.max(dragPosition, maxGuidePosition(hitIndex-1));
					// The new row size runs from the row's top to the clamped position.
					size -= grid.getPosition(hitIndex-1);
				}
				
				newGrid.setSize(hitIndex-1, size);
				tableBounds.height = Math.round((float)(tableBounds.height * newGrid.getTotal())/grid.getTotal());
				
				// early part of min row grid affected too.
				Grid minRowGrid = tableModel.getMinRowGrid().copy();
				minRowGrid.setSize(hitIndex - 1, size);
				tableModel.setMinRowGrid(minRowGrid);
			}
		}

		tableModel.setLayoutBounds(new BoundsGeometry(tableBounds));
		if (columnMode) {
			tableModel.setColGrid(newGrid);
		} else {
			tableModel.setRowGrid(newGrid);
		}

		RectPool.release(tableBounds);
	}

	
	/**
	 * Checks multi-span row cells for overflow.
	 * 
	 * @param hitIndex
	 * @param size
	 * @return the size, enlarged as needed by the spanning cells' text.
	 */
	private int expandForSpanningCells(int hitIndex, int size) {
		
		Grid rowGrid = tableModel.getRowGrid();
		int requiredHeight;
		
		int retSize = size;
		
		for(int i=0; i<tableModel.getShapeCount(); i++) {
			Shape2 s = tableModel.getShape(i);
			
			CellRange range = (CellRange)(s.getGeometry());
			int startRow = range.getStart().getRow();
			int endRow = range.getEnd().getRow();
			if(hitIndex < startRow || endRow < hitIndex) {
				continue;
			}

			int oldSize = 0;
			for(int r=startRow; r<=endRow; r++) {
				oldSize += (r==hitIndex)? size : rowGrid.getSize(r);
			}
			
			Rectangle bounds = tableView.getItemView(s).getController().getBounds();
			Rectangle layoutBounds = tableView.convertRect(bounds);
			requiredHeight = tableModel.toHeight(layoutBounds.height);
			// done with peeks at shape footprint.
			RectPool.release(bounds);
			RectPool.release(layoutBounds);
			
			// Text box is taller than row space? 
			retSize = Math.max(retSize, size + (requiredHeight - oldSize));
		}
		
		return retSize;
	}
	
	/**
     * Computes a layout row grid for the given column grid, growing rows
     * so that each cell's text fits, but never below the minimum row grid.
	 * 
     * @param view the table view.
     * @param grid the column grid to lay out against.
     */
    public static final Grid computeLayoutSizes(
            HitGridView view, Grid grid) {

        TableShape table = (TableShape) view.getShape();
        Grid rowGrid = table.getRowGrid();
        Grid minRowGrid = table.getMinRowGrid();
        int[] boost = new int[rowGrid.getCount()];
        Arrays.fill(boost, 0);

        for (int i=0; i<table.getShapeCount(); i++) {
            Shape2 shape = table.getShape(i);
            CellRange range = (CellRange) shape.getGeometry();
            int r0 = range.getEnd().getRow();

            int baseWidth = range.sumRows(rowGrid);
            int reqHeight = measureCellHeight(view, shape, range.sumColumns(grid));

            // Size need vs. this-row-only boost max, not below the min row grid.
            int boundReq = rowGrid.getSize(r0) + (reqHeight - baseWidth);
            boost[r0] = Math.max(minRowGrid.getSize(r0),
                    Math.max(boost[r0], boundReq));
        }

        return new Grid(boost);
    }

    
    /**
     * Measures the text layout, inset &amp; balance for a table cell constrained to a given width.
     * 
     * @param view the table view.
     * @param shape to measure text requirements from.
     * @param cellWidth the available width.
     */
    public static final int measureCellHeight(
            HitGridView view, Shape2 shape, int cellWidth) {

        TableShape table = (TableShape) view.getShape();
        Rectangle bounds = view.getRangeBounds(shape);

        // Set to available width and pull actual height requirements.
        bounds.width = table.toWidth(cellWidth);
        
        Rectangle fitted = view.getItemView(shape).getController().fitTextRect(bounds, true);
        
        int height = table.toRowIndex(fitted.height);
        RectPool.release(bounds);
        RectPool.release(fitted);
        return height;
    }


    /**
     * Returns the smallest top position, in row grid units, of the spans
     * whose top lies in the given row.
     * 
     * @param row to look at.
     */
    private int minGuidePosition(int row) {
    	HashSet checked = new HashSet();
        Rectangle contentBounds = tableView.getViewBounds();
        int total = tableModel.getRowGrid().getTotal();

    	int snapMin = Integer.MAX_VALUE;
    	for (int col=0; col<tableModel.getColCount(); col++) {
    		CellAddress cell = CellAddress.of(row, col);
			if (cell.isTopOfSpan(tableModel)) {
				CellRange2 range = tableModel.getCell(cell);
				if (checked.contains(range)) {
					continue;
				}

				Shape2 shape = range.getShape(tableModel);
				
				Rectangle bounds = tableView.getItemView(shape).getController().getBounds();
		        int snapy = Math.round(((float)(total * (bounds.y - contentBounds.y))/contentBounds.height));
		        if(snapy < snapMin){
		        	snapMin = snapy;
		        }
		        checked.add(range);
	    	}
		}
    	return snapMin;
    }
    
    /**
     * Returns the largest bottom position, in row grid units, of the spans
     * whose bottom lies in the given row.
     * 
     * @param row to look at.
     */
    private int maxGuidePosition(int row) {
    	HashSet checked = new HashSet();
        Rectangle contentBounds = tableView.getViewBounds();
        int total = tableModel.getRowGrid().getTotal();
        
    	// Stays Integer.MIN_VALUE when no span ends in this row, so the callers' Math.max falls
    	// back to dragPosition.
    	int snapMax = Integer.MIN_VALUE;
    	for (int col=0; col<tableModel.getColCount(); col++) {
    		CellAddress cell = CellAddress.of(row, col);
			if (cell.isBottomOfSpan(tableModel)) {
				CellRange2 range = tableModel.getCell(cell);
				// A merged range spans several columns; it is measured only once.
				if (checked.contains(range)) {
					continue;
				}
				
		        Shape2 shape = range.getShape(tableModel);
		        
				Rectangle bounds = tableView.getItemView(shape).getController().getBounds();

		        int botPos = bounds.y + bounds.height;
		        
		        int snapy = Math.round((float)(total * (botPos - contentBounds.y))/contentBounds.height);
		        if(snapy > snapMax){
		        	snapMax = snapy;
		        }
		        checked.add(range);
			}
		}
    	
    	return snapMax;
    }

    public DrawingHost getDrawingHost() {
        return drawingHost;
    }

    public void setDrawingHost(DrawingHost drawingHost) {
        this.drawingHost = drawingHost;
    }

    public void paintOverlay(Graphics2D g) {
    }

    /**
     * The guide is erased before it is nulled. columnMode, hitCell and dragPosition keep their
     * values until the next handlePress sets them.
     */
    public void reset() {
        getDrawingHost().getComponent().removeMouseMotionListener(this);
        
        if (guideLine != null) {
            // Erase current drawing overlay.
            Graphics2D guideg = getGuideGraphics();
            guideg.draw(guideLine);
            guideg.dispose();
        }
        
        tableView = null;
        tableModel = null; 
        guideLine = null;
    }
}
