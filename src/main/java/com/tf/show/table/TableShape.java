/*
 * Models a table as a group shape whose children are cell spans, each holding a CellRange of grid
 * addresses. The MergeTable model with merge and border attributes, and the row, column and
 * minimum row Grids, live as shape properties; Grid sizes are in grid units, and toHeight,
 * toWidth, getCellAt and toCellRange map between them and the table's range. Border methods
 * resolve a cell set from the selection, a text span's cell or the whole table, and setBorders
 * reports changes as a compound edit to one undo listener. createCopy flattens the table into a
 * plain GroupShape with type-20 shapes for borders and diagonals.
 */
package com.tf.show.table;

import com.tf.drawing.BoundedRange;
import com.tf.drawing.CloneableRange;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.PropertyKey;
import com.tf.drawing.RectRange;
import com.tf.drawing.ShadowFormat;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.RectMapping;
import com.tf.drawing.util.RectUtil;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.PlaceholderObject;
import com.tf.showviewer.util.AppLog;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

/**
 * Group shape whose children are the cells of a table. The grid model and the
 * row and column grids are kept as properties under GRID_MODEL_KEY,
 * ROW_GRID_KEY, COL_GRID_KEY and MIN_ROW_GRID_KEY.
 */
public class TableShape extends GroupShape {
    /**
     * Shape type name used as the namespace of the property keys.
     */
    private static final String SHAPE_TYPE_NAME = "XTableShape";

    public static final PropertyKey GRID_BOUNDS_KEY = new PropertyKey(SHAPE_TYPE_NAME, "GridBounds");

    public static final PropertyKey GRID_MODEL_KEY = new PropertyKey(SHAPE_TYPE_NAME, "GridModel");

    public static final PropertyKey ROW_GRID_KEY = new PropertyKey(SHAPE_TYPE_NAME, "RowGrid");

    public static final PropertyKey COL_GRID_KEY = new PropertyKey(SHAPE_TYPE_NAME, "ColGrid");

    public static final PropertyKey MIN_ROW_GRID_KEY = new PropertyKey(SHAPE_TYPE_NAME, "MinRowGrid");

    /**
     * The current cell selection; null means none, in which case border operations fall back to a
     * text span's cell or the whole table.
     */
    private TableSelection selection;

    /**
     * Only one listener is kept; a later setUndoListener replaces it.
     */
    private UndoableEditListener undoListener;

    public MergeTable getGridModel() {
        return (MergeTable) getProperty(GRID_MODEL_KEY);
    }

    /**
     * Creates a table with outer borders on the given slide.
     */
    public static final TableShape createTable(int row, int col, Rectangle bounds, Slide slide) {
        // Builds the table in order: grids and model into properties, then cell spans, then an id
        // and range.
        TableShape table = new TableShape();
        table.setContainer((ShapeContainer) slide);
        // A null bounds falls back to the slide's default table bounds.
        if (bounds == null) {
            bounds = TableUtils.getDefaultBounds(slide);
        }
        // Each grid gets its count and 4/10 of the matching side; a 300-high bounds passes 120 for
        // the rows.
        Grid rowGrid = Grid.create(row, bounds.height * 4 / 10);
        Grid colGrid = Grid.create(col, bounds.width * 4 / 10);
        MergeTable model = new MergeTable(rowGrid.getCount(), colGrid.getCount(),
                TableConstants.DEFAULT_TEXT_STYLE);

        LineFormat border = new LineFormat();
        border.setWidth(2.25);
        border.setStyle(TableConstants.DEFAULT_BORDER);

        // Only outer edges get the 2.25 border: for 3 rows and 2 columns, left borders go on
        // (0..2,0), right on (0..2,1), top on row 0 and bottom on row 2. row and col must be at
        // least 1, or the row - 1 and col - 1 indexes fall outside the model.
        for (int i = 0; i < row; i++) {
            model.setAttributeAt(i, 0, TableConstants.LEFT_BORDER_KEY, border);
            model.setAttributeAt(i, col - 1, TableConstants.RIGHT_BORDER_KEY, border);
        }
        for (int i = 0; i < col; i++) {
            model.setAttributeAt(0, i, TableConstants.TOP_BORDER_KEY, border);
            model.setAttributeAt(row - 1, i, TableConstants.BOTTOM_BORDER_KEY, border);
        }

        table.setProperty(GRID_MODEL_KEY, model);
        table.setProperty(ROW_GRID_KEY, rowGrid);
        table.setProperty(MIN_ROW_GRID_KEY, rowGrid.copy());
        table.setProperty(COL_GRID_KEY, colGrid);

        // Spans are created only after the grid properties exist, since they are made for each
        // cell of this table.
        table.createCellShapes(slide);

        // The slide's id counter is advanced first, so the table takes the new value.
        slide.incrementShapeId();
        table.setShapeId((long) slide.getShapeId());
        table.setRange(new RectRange(new Rectangle(bounds)));
        return table;
    }

    /**
     * Adds a span shape for every cell of the grid model.
     */
    public void createCellShapes(Slide slide) {
        // Makes one span per cell, gives it a CellRange from the cell's start to end address and
        // adds it as a child in iteration order.
        CellIterator it = new CellIterator(this);
        while (it.hasNext()) {
            Shape2 span = createSpan(slide);
            CellRange2 cell = it.next();
            span.setRange(new CellRange(cell.getStart(), cell.getEnd()));
            addChild(span);
        }
    }

    /**
     * Creates a new span shape for the table.
     * 
     * @return a span shape.
     */
    public Shape2 createSpan(Slide slide) {
        // Line, fill and shadow are all hidden, so a span draws nothing of its own.
        LineFormat lineStyle = new LineFormat();
        FillFormat fillStyle = new FillFormat();
        ShadowFormat shadowStyle = new ShadowFormat();
        shadowStyle.setType(0);
        shadowStyle.setAlignment(0);
        shadowStyle.setVisible(false);
        lineStyle.setVisible(false);
        fillStyle.setVisible(false);
        Shape2 span = createChild(1, true, false);
        span.setContainer(this);
        span.setLineFormat(lineStyle);
        span.setFillFormat(fillStyle);
        span.setShadowFormat(shadowStyle);
        span.setMaster(slide.getMaster());
        return span;
    }

    /**
     * {@inheritDoc}
     */
    public void setChildren(IShapeList target) {
        // After the base class stores the children, GridBuilder derives the model and the row and
        // column grids from them and the table's bounds; the range must be a BoundedRange.
        // MIN_ROW_GRID_KEY is left as it was.
        super.setChildren(target);

        GridBuilder gb = new GridBuilder();
        gb.build(childList, ((BoundedRange) getRange()).getBounds(this));
        /* Update the table parts. */
        setProperty(TableShape.GRID_MODEL_KEY, gb.getModel());
        setProperty(TableShape.ROW_GRID_KEY, gb.getRowGrid());
        setProperty(TableShape.COL_GRID_KEY, gb.getColGrid());

        /* Remove the border shapes. */
        ListIterator it = childList.listIterator();
        while (it.hasNext()) {
            Shape2 shape = (Shape2) it.next();
            if (shape.getType() == 20) {
                it.remove();
            }
        }
    }

    /**
     * Produces a plain GroupShape. Each cell child becomes a copy with a RectRange, and visible
     * borders and diagonals become separate type-20 line shapes. The grid bounds are kept under
     * ANCHOR_RECT, the group space the writer gives the children. Every child must have a CellRange.
     */
    public GroupShape createCopy() {
        Rectangle bounds = AppLog.getBounds(this);

        GroupShape shape = new GroupShape();
        shape.setRange((ShapeRange) ((CloneableRange) getRange()).clone());

        /* Clone the table body (excluding borders). */
        IShapeList content = new ShapeList();
        for (int i = 0; i < getChildCount(); i++) {
            Shape2 s = getChild(i).copy();
            // Each cell copy's CellRange becomes the RectRange it resolves to against this table,
            // so every child must have a CellRange.
            Rectangle rr = ((CellRange) s.getRange()).getBounds(this);
            s.setRange(new RectRange(rr));
            content.add(s);
        }

        // All row edges are added before column edges, so children come in the order cells, row
        // borders, column borders, diagonals.
        BorderIterator ei = new BorderIterator(this);
        while (ei.hasNextRow()) {
            addBorderShapes(ei.nextRow(), content, bounds);
        }
        while (ei.hasNextColumn()) {
            addBorderShapes(ei.nextColumn(), content, bounds);
        }

        /* Add the diagonal line shapes. */
        CellIterator it = cellIterator();
        while (it.hasNext()) {
            CellRange2 cell = it.next();
            Rectangle cellBounds = cell.getBounds(this);
            // A visible down diagonal becomes a type-20 shape over the cell bounds; a visible up
            // diagonal is the same shape flipped.
            LineFormat diagonal = cell.getDiagonalDown(this);
            LineFormat diagonalUp = cell.getDiagonalUp(this);
            if (diagonal != null && diagonal.isVisible()) {
                Shape2 s = new PlaceholderObject(20);
                s.setRange(new RectRange(cellBounds));
                s.setLineFormat(diagonal);
                content.add(s);
            }
            if (diagonalUp != null && diagonalUp.isVisible()) {
                Shape2 s = new PlaceholderObject(20);
                s.setRange(new RectRange(cellBounds));
                s.setLineFormat(diagonalUp);
                s.setFlipped(true);
                content.add(s);
            }
        }

        shape.setChildren(content);
        // ANCHOR_RECT gets the grid bounds (0, 0, column total, row total), and the copy keeps
        // this table's shape id.
        shape.setProperty(ANCHOR_RECT, getGridBounds());
        shape.setShapeId(getShapeId());
        return shape;
    }

    private void addBorderShapes(BorderEdge[] array, IShapeList target, Rectangle bounds) {
        for (int i = 0; i < array.length; i++) {
            // Each visible edge becomes a type-20 shape over its path's bounds; invisible edges
            // are skipped.
            if (array[i].getLine().isVisible()) {
                Shape2 s = new PlaceholderObject(20);
                s.setRange(new RectRange(array[i].getPath().getBounds()));
                s.setLineFormat(array[i].getLine());
                target.add(s);
            }
        }
    }

    public Grid getRowGrid() {
        return (Grid) getProperty(ROW_GRID_KEY);
    }

    public Grid getColGrid() {
        return (Grid) getProperty(COL_GRID_KEY);
    }

    public Grid getMinRowGrid() {
        return (Grid) getProperty(MIN_ROW_GRID_KEY);
    }

    protected Object getCellAttribute(int row, int col, Object key) {
        return getGridModel().getAttributeAt(row, col, key);
    }

    /**
     * Returns the merge range covering (row, col), so a merged cell comes back whole.
     */
    public CellRange2 getCell(int row, int col) {
        return getGridModel().findMergeRange(row, col);
    }

    /**
     * Gets the cell at the specified address. If the address lies on a merged
     * cell, the merged cell will be returned.
     * 
     * @param address the address.
     * @return the cell at the specified address.
     */
    public CellRange2 getCell(CellAddress address) {
        return getGridModel().findMergeRange(address.getRow(), address.getColumn());
    }

    /**
     * Only a child with a CellRange has a cell, the merge range at its start address; others give
     * null.
     */
    public CellRange2 getCellOf(Shape2 item) {
        if (item.getRange() instanceof CellRange) {
            return getCell(((CellRange) item.getRange()).getStart());
        } else {
            return null;
        }
    }

    public LineFormat getBorderAt(int row, int col, Object key) {
        return (LineFormat) getGridModel().getAttributeAt(row, col, key);
    }

    /**
     * Scales a grid-unit y to the range height, rounded: height 200, row total 400 and y 100 give
     * 50.
     */
    public int toHeight(int y) {
        Grid rowGrid = getRowGrid();
        return Math.round((float) (((RectRange) getRange()).getHeight() * y)
                / rowGrid.getTotal());
    }

    /**
     * Same scaling for widths: width 300, column total 600 and x 60 give 30.
     */
    public int toWidth(int x) {
        Grid colGrid = getColGrid();
        return Math.round((float) (((RectRange) getRange()).getWidth() * x)
                / colGrid.getTotal());
    }

    /**
     * Inverse of toHeight, returning grid units: row total 400, height 200 and y 50 give 100.
     */
    public int toRowIndex(int y) {
        Grid rowGrid = getRowGrid();
        float rawHeight = ((RectRange) getRange()).getHeight();
        return Math.round(rowGrid.getTotal() * y / rawHeight);
    }

    /**
     * Inverse of toWidth, returning grid units.
     */
    public int toColumnIndex(int x) {
        Grid colGrid = getColGrid();
        float rawWidth = ((RectRange) getRange()).getWidth();
        return Math.round(colGrid.getTotal() * x / rawWidth);
    }

    /**
     * The rectangle is in grid units, built from the grids' positions and sizes.
     */
    public Rectangle getCellRectangle(int row, int col) {
        Grid rowGrid = getRowGrid();
        Grid colGrid = getColGrid();
        return RectUtil.create(colGrid.getPosition(col), rowGrid.getPosition(row),
                colGrid.getSize(col), rowGrid.getSize(row));
    }

    /**
     * Spans from first's position to the position just past last; with column positions 0, 100,
     * 250 and columns 0..1, x is 0 and width 250.
     */
    public Rectangle getRangeRect(CellAddress first, CellAddress last) {
        Grid rowGrid = getRowGrid();
        Grid colGrid = getColGrid();
        int x = colGrid.getPosition(first.getColumn());
        int y = rowGrid.getPosition(first.getRow());
        return RectUtil.create(x, y,
                colGrid.getPosition(last.getColumn() + 1) - x,
                rowGrid.getPosition(last.getRow() + 1) - y);
    }

    /**
     * Origin (0,0) with the grid totals as size; createCopy stores this as ANCHOR_RECT.
     */
    public Rectangle getGridBounds() {
        return RectUtil.create(0, 0,
                getColGrid().getTotal(),
                getRowGrid().getTotal());
    }

    /**
     * Makes the point relative to the range rectangle, scales it into grid units with truncation,
     * then asks each grid for its index. Example: rect (100,50,200,100) and column total 400 turn
     * x 150 into 50, then 100 grid units.
     */
    public CellAddress getCellAt(int x, int y) {
        /* Check which cell contains the specified point. */
        Rectangle r = ((RectRange) getRange()).getRect();
        x = x - r.x;
        y = y - r.y;
        Grid rowGrid = getRowGrid();
        Grid colGrid = getColGrid();
        int rawY = (int) ((double) y / r.height * rowGrid.getTotal());
        int rawX = (int) ((double) x / r.width * colGrid.getTotal());
        int rawRow = rowGrid.indexAt(rawY);
        int rawCol = colGrid.indexAt(rawX);
        return CellAddress.of(rawRow, rawCol);
    }

    /**
     * The row sizes in the table's range units, as a file keeps them.
     */
    public Grid getGridLayout() {
        // Works on rows from getRowGrid().copy(), each size passed through toHeight; the
        // ROW_GRID_KEY property is not set here.
        Grid rows = getRowGrid().copy();
        for (int i = 0; i < rows.getCount(); i++) {
            rows.setSize(i, toHeight(rows.getSize(i)));
        }
        return rows;
    }

    /**
     * Moves the end of a cell selection of the given type (TableSelection.getType).
     */
    public SelectionNavigator getNavigator(int selectionType) {
        return new SelectionNavigator(selectionType);
    }

    public int getRowCount() {
        return getGridModel().getRowCount();
    }

    public int getColCount() {
        return getGridModel().getColumnCount();
    }

    /**
     * Count of whichever Grid is stored under key, such as ROW_GRID_KEY, COL_GRID_KEY or
     * MIN_ROW_GRID_KEY.
     */
    public int getGridSize(PropertyKey key) {
        return ((Grid) getProperty(key)).getCount();
    }

    public CellIterator iterateRange(CellAddress first, CellAddress last) {
        return new CellIterator(this, first, last);
    }

    public CellIterator cellIterator() {
        return new CellIterator(this);
    }

    /**
     * Converts the specified rectangle into a cell range.
     * 
     * @param rect
     *            the rectangle.
     * @return a cell range specified by the rectangle.
     */
    public ShapeRange toCellRange(Rectangle rect) {
        // Maps rect from the table's bounds into grid units, then probes half a grid unit inside
        // each edge so an edge lying on a grid line does not pick the next row or column. Example:
        // unit size 10 and span 100..200 probe 105 and 195. A range that is not a BoundedRange
        // gives null.
        ShapeRange range = getRange();
        if (range instanceof BoundedRange) {
            Rectangle tableRect = RectMapping.of(((BoundedRange) range).getBounds(this), rect).map(getGridBounds());

            Grid rowGrid = getRowGrid();
            Grid colGrid = getColGrid();
            int xOffset = colGrid.getUnitSize() / 2;
            int yOffset = rowGrid.getUnitSize() / 2;
            // Look for x positions half pixel lack of edges so as to prevent
            // incorrect selection.
            int firstX = tableRect.x + xOffset;
            int firstY = tableRect.y + yOffset;
            int lastX = tableRect.x + tableRect.width - xOffset;
            int lastY = tableRect.y + tableRect.height - yOffset;
            CellAddress first = CellAddress.of(rowGrid.indexAt(firstY),
                    colGrid.indexAt(firstX));
            CellAddress last = CellAddress.of(rowGrid.indexAt(lastY),
                    colGrid.indexAt(lastX));
            return new CellRange(first, last);
        }
        else {
            return null;
        }
    }

    public void setUndoListener(UndoableEditListener undoListener) {
        this.undoListener = undoListener;
    }

    /**
     * Nothing is sent when no listener is set or edit is null.
     */
    protected void fireUndoableEdit(UndoableEdit edit) {
        if (undoListener != null && edit != null) {
            UndoableEditEvent event = new UndoableEditEvent(this, edit);
            undoListener.undoableEditHappened(event);
        }
    }

    /**
     * Tables can be moved and resized but not rotated, flipped or cropped.
     */
    public boolean isRotatable() {
        return false;
    }

    public boolean isResizable() {
        return true;
    }

    public boolean isFlippable() {
        return false;
    }

    public boolean isMovable() {
        return true;
    }

    public boolean isCroppable() {
        return false;
    }

    public boolean isTable() {
        return true;
    }

    /* Selection operations. */
    public void setSelection(TableSelection s) {
        selection = s;
    }

    /**
     * Replaces any current selection with a new one from first to last.
     */
    public void setSelectionRange(CellAddress first, CellAddress last) {
        selection = createSelection(first, last);
    }

    public TableSelection createSelection(CellAddress address1, CellAddress address2) {
        return new TableSelection(this, address1, address2);
    }

    public TableSelection getSelection() {
        return selection;
    }

    public boolean hasSelection() {
        return selection != null;
    }

    public void clearSelection() {
        selection = null;
    }

    /* Setter / getter methods. */
    protected void setBorders(Collection cells, Object key, LineFormat border) {
        // Applies border to each address unless its merge attributes say that side is not on the
        // merged cell's edge, collects the edits and fires one compound edit, only when at least
        // one edit was added.
        MergeTable model = getGridModel();
        CompoundEditWrapper comp = new CompoundEditWrapper();
        Iterator it = cells.iterator();
        while (it.hasNext()) {
            CellAddress address = (CellAddress) it.next();

            /*
             * Check whether a border needs to be set. The border doesn't need
             * to be set when the cell is merged and the corresponding border is
             * not on an edge. For example, top border doesn't need to be set
             * when the border is on a merged cell and vertically merged
             * (non-primary top period) since it's not on the edge.
             */
            Integer v = (Integer) model.getAttribute(address, TableConstants.V_MERGE_KEY);
            // Vertical merge value 0 skips the bottom, 1 skips top and bottom, 2 skips the top,
            // and any other value lets every side through. Both merge attributes must be set,
            // since each switch unboxes its Integer.
            switch (v) {
            case 0:
                if (key.equals(TableConstants.BOTTOM_BORDER_KEY)) {
                    continue;
                }
                break;
            case 1:
                if (key.equals(TableConstants.TOP_BORDER_KEY)
                        || key.equals(TableConstants.BOTTOM_BORDER_KEY)) {
                    continue;
                }
                break;
            case 2:
                if (key.equals(TableConstants.TOP_BORDER_KEY)) {
                    continue;
                }
                break;
            default:
                break;
            }

            Integer h = (Integer) model.getAttribute(address, TableConstants.H_MERGE_KEY);
            // Horizontal merge values work the same way for right, for left and right, and for
            // left.
            switch (h) {
            case 0:
                if (key.equals(TableConstants.RIGHT_BORDER_KEY)) {
                    continue;
                }
                break;
            case 1:
                if (key.equals(TableConstants.LEFT_BORDER_KEY)
                        || key.equals(TableConstants.RIGHT_BORDER_KEY)) {
                    continue;
                }
                break;
            case 2:
                if (key.equals(TableConstants.LEFT_BORDER_KEY)) {
                    continue;
                }
                break;
            default:
                break;
            }

            /* Apply the border. */
            UndoableEdit edit = model.setBorderStyle(address, key, border);
            comp.addEdit(edit);
        }
        // The compound edit is closed before it is fired.
        comp.endEdit();
        if (!comp.isEmpty()) {
            fireUndoableEdit(comp);
        }
    }

    /**
     * Returns the border shared by every address, or null when the values differ, all are null or
     * cells is empty. Example: A, A, B gives null; A, A gives A.
     */
    private LineFormat getCommonValue(Collection cells, Object key) {
        LineFormat commonValue = null;
        boolean first = true;

        Iterator it = cells.iterator();
        while (it.hasNext()) {
            CellAddress address = (CellAddress) it.next();
            LineFormat value = getBorderAt(address.getRow(), address.getColumn(), key);

            if (first) {
                commonValue = value;
                first = false;
            } else {
                /* Check whether the value is uniform. */
                if (commonValue == null ? value != null : !commonValue.equals(value)) {
                    return null;
                }
            }
        }

        return commonValue;
    }

    /**
     * Uses the table selection when there is one; else the cell holding pTextSpan, which then must
     * have a CellRange; else every cell. The whole-table fallback is not stored in the selection
     * field. Example: a 3x4 table with neither gives (0,0) to (2,3).
     */
    private Set resolveSelection(Shape2 pTextSpan) {
        TableSelection selection = getSelection();
        if (selection == null) {
            if (pTextSpan != null) {
                CellRange2 cell = getCellOf(pTextSpan);
                return createSelection(cell.getStart(), cell.getEnd()).getAddresses();
            }
            selection = createSelection(
                    CellAddress.of(0, 0), CellAddress.of(getRowCount() - 1,
                            getColCount() - 1));
        }
        return selection.getAddresses();
    }

    /* Border setter / getter methods. */
    public void setLeftBorder(LineFormat border, Shape2 pTextSpan) {
        // Each edge setter and getter works on the cells from CellSetOps.leftEdge, topEdge,
        // rightEdge or bottomEdge of the resolved set; the diagonal ones use all its cells.
        setBorders(CellSetOps.leftEdge(resolveSelection(pTextSpan)),
                TableConstants.LEFT_BORDER_KEY, border);
    }

    public LineFormat getLeftBorder(Shape2 pTextSpan) {
        Collection cells = CellSetOps.leftEdge(resolveSelection(pTextSpan));
        return getCommonValue(cells, TableConstants.LEFT_BORDER_KEY);
    }

    public void setTopBorder(LineFormat border, Shape2 pTextSpan) {
        setBorders(CellSetOps.topEdge(resolveSelection(pTextSpan)),
                TableConstants.TOP_BORDER_KEY, border);
    }

    public LineFormat getTopBorder(Shape2 pTextSpan) {
        Collection cells = CellSetOps.topEdge(resolveSelection(pTextSpan));
        return getCommonValue(cells, TableConstants.TOP_BORDER_KEY);
    }

    public void setRightBorder(LineFormat border, Shape2 pTextSpan) {
        setBorders(CellSetOps.rightEdge(resolveSelection(pTextSpan)),
                TableConstants.RIGHT_BORDER_KEY, border);
    }

    public LineFormat getRightBorder(Shape2 pTextSpan) {
        Collection cells = CellSetOps.rightEdge(resolveSelection(pTextSpan));
        return getCommonValue(cells, TableConstants.RIGHT_BORDER_KEY);
    }

    public void setBottomBorder(LineFormat border, Shape2 pTextSpan) {
        setBorders(CellSetOps.bottomEdge(resolveSelection(pTextSpan)),
                TableConstants.BOTTOM_BORDER_KEY, border);
    }

    public LineFormat getBottomBorder(Shape2 pTextSpan) {
        Collection cells = CellSetOps.bottomEdge(resolveSelection(pTextSpan));
        return getCommonValue(cells, TableConstants.BOTTOM_BORDER_KEY);
    }

    public void setDiagonalDown(LineFormat border, Shape2 pTextSpan) {
        setBorders(CellSetOps.cells(resolveSelection(pTextSpan)),
                TableConstants.DIAGONAL_DOWN_BORDER_KEY, border);
    }

    public LineFormat getDiagonalDown(Shape2 pTextSpan) {
        Collection cells = CellSetOps.cells(resolveSelection(pTextSpan));
        return getCommonValue(cells, TableConstants.DIAGONAL_DOWN_BORDER_KEY);
    }

    public void setDiagonalUp(LineFormat border, Shape2 pTextSpan) {
        setBorders(CellSetOps.cells(resolveSelection(pTextSpan)),
                TableConstants.DIAGONAL_UP_BORDER_KEY, border);
    }

    public LineFormat getDiagonalUp(Shape2 pTextSpan) {
        Collection cells = CellSetOps.cells(resolveSelection(pTextSpan));
        return getCommonValue(cells, TableConstants.DIAGONAL_UP_BORDER_KEY);
    }

    public void setAllBorders(LineFormat border, Shape2 pTextSpan) {
        // Four setBorders calls, so up to four separate undo events reach the listener.
        setLeftBorder(border, pTextSpan);
        setTopBorder(border, pTextSpan);
        setRightBorder(border, pTextSpan);
        setBottomBorder(border, pTextSpan);
    }

    public void setVerticalInner(LineFormat border, Shape2 pTextSpan) {
        Set s = resolveSelection(pTextSpan);
        // The left border is set on the selected cells not in leftEdge(s); the subtraction is
        // applied to copyOf(s) rather than to s, which leftEdge also reads.
        setBorders(CellSetOps.subtract(CellSetOps.copyOf(s),
                CellSetOps.leftEdge(s)), TableConstants.LEFT_BORDER_KEY, border);
    }

    public LineFormat getVerticalInner(Shape2 pTextSpan) {
        Set s = resolveSelection(pTextSpan);
        return getCommonValue(CellSetOps.subtract(CellSetOps.copyOf(s),
                CellSetOps.leftEdge(s)), TableConstants.LEFT_BORDER_KEY);
    }

    public void setHorizontalInner(LineFormat border, Shape2 pTextSpan) {
        Set s = resolveSelection(pTextSpan);
        // Same pattern with topEdge and the top border.
        setBorders(CellSetOps.subtract(CellSetOps.copyOf(s),
                CellSetOps.topEdge(s)), TableConstants.TOP_BORDER_KEY, border);
    }

    public LineFormat getHorizontalInner(Shape2 pTextSpan) {
        Set s = resolveSelection(pTextSpan);
        return getCommonValue(CellSetOps.subtract(CellSetOps.copyOf(s),
                CellSetOps.topEdge(s)), TableConstants.TOP_BORDER_KEY);
    }

    public void setInnerBorders(LineFormat border, Shape2 pTextSpan) {
        // Two separate calls, each able to fire its own undo event.
        setVerticalInner(border, pTextSpan);
        setHorizontalInner(border, pTextSpan);
    }

    public void setRowGrid(Grid grid) {
        // Replaces only the property; the grid model and cell spans are not rebuilt here.
        setProperty(TableShape.ROW_GRID_KEY, grid);
    }

    public void setColGrid(Grid grid) {
        setProperty(TableShape.COL_GRID_KEY, grid);
    }

    public void setMinRowGrid(Grid grid) {
        setProperty(TableShape.MIN_ROW_GRID_KEY, grid);
    }

    public Shape2 findShapeAt(CellAddress address) {
        return findShape(address.getRow(), address.getColumn());
    }

    /**
     * Linear scan returning the first child whose CellRange contains the address; children with
     * other ranges are skipped, and null means no match.
     */
    public Shape2 findShape(int row, int col) {
        int len = childList.size();
        for (int i = 0; i < len; i++) {
            Shape2 shape = childList.get(i);
            ShapeRange range = shape.getRange();
            if (range instanceof CellRange) {
                if (((CellRange) range).contains(row, col)) {
                    return shape;
                }
            }
        }
        return null;
    }

    public void selectAll() {
        // Covers (0,0) to the last row and column, so the table needs at least one of each.
        setSelectionRange(
                CellAddress.of(0, 0), CellAddress.of(getRowCount() - 1,
                        getColCount() - 1));
    }

    public boolean isSelectionFull() {
        // False when there is no selection.
        return hasSelection() && getSelection().isFull();
    }

    public IShapeList getSelectedShapes() {
        /* Consider the selection. */
        ShapeList result = new ShapeList();
        // No selection gives an empty list, not null.
        if (!hasSelection()) {
            return result;
        }

        TableSelection selection = getSelection();

        // Keeps the children whose cell, from getCellOf, lies in the selection, in child order.
        for (int i = 0; i < childList.size(); i++) {
            Shape2 item = childList.get(i);
            if (selection.contains(getCellOf(item))) {
                result.add(item);
            }
        }

        return result;
    }
}
