package com.tf.show.ui.taskpane;

import com.tf.drawing.DrawingModel;
import com.tf.drawing.Shape2;

/**
 *  Item of shape for showing filter order
 */
public class ShapeFilterItem implements Comparable {

    private int index;
    private Shape2 shape;

    /**
     * creates new ShapeFilterItem
     */
    public ShapeFilterItem(int index, Shape2 shape) {
        this.index = index;
        this.shape = shape;
    }

    public int getIndex() {
        return index;
    }

    public Shape2 getShape() {
        return shape;
    }

    /**
     * Returns null when there is no shape or no drawing model. Assumes a ShowDrawingModel; any
     * other model type throws ClassCastException.
     */
    public com.tf.showviewer.filter.record.FilterRecord getFilter() {
        Shape2 shape = getShape();
        if (shape == null) {
            return null;
        }

        DrawingModel dm = shape.getDrawingModel();
        if (dm == null) {
            return null;
        }

        return ((com.tf.showviewer.doc.drawingmodel.ShowDrawingModel) dm).getFilter();
    }

    /**
     * Sets the filter position on a copy of the shape's drawing model
     * and stores that copy back on the shape.
     */
    public void setFilterValue(int position) {
        Shape2 shape = getShape();
        // Returns without change when there is no shape, no model, or a model of another type.
        if (shape == null) {
            return;
        }

        DrawingModel dm = shape.getDrawingModel();
        if (dm == null) {
            return;
        }
        if (!(dm instanceof com.tf.showviewer.doc.drawingmodel.ShowDrawingModel)) {
            return;
        }

        com.tf.showviewer.doc.drawingmodel.ShowDrawingModel copy = (com.tf.showviewer.doc.drawingmodel.ShowDrawingModel) dm.clone();
        com.tf.showviewer.filter.record.FilterRecord filter = copy.getFilter();
        if (filter != null) {
            filter.setPosition(position);
        }

        // The copy is stored even when it holds no filter.
        shape.setDrawingModel(copy);
    }

    /**
     * Gives -1 when there is no filter, so such an item sorts before any item with a higher
     * position.
     */
    public int getFilterValue() {
        com.tf.showviewer.filter.record.FilterRecord filter = getFilter();
        if (filter != null) {
            return filter.getPosition();
        }
        return -1;
    }

    /**
     * Gives the filter id as text, or the literal "null" when there is no filter.
     */
    public String toString() {
        com.tf.showviewer.filter.record.FilterRecord filter = getFilter();
        if (filter != null) {
            return new String(filter.getId() + "");
        }
        return new String("null");
    }

    /**
     * compare this animation order object with the specified object for order.
     * This are sorts by filter position value.
     *  if they have same filter position value, the item with the lower index goes first.
     *  CAUTION that this comparison method is not consistent with equals(), as referred by java.lang.Comparable
     */
    public int compareTo(Object o) {
        // Any other object compares as equal.
        if (!(o instanceof ShapeFilterItem)) {
            return 0;
        }

        int filterPosition1 = getFilterValue();
        int filterPosition2 = ((ShapeFilterItem) o).getFilterValue();
        if (filterPosition1 != filterPosition2) {
            // For example, positions 2 and 5 give -3.
            return filterPosition1 - filterPosition2;
        }

        // On equal positions, indices 1 and 4 give -3, so the lower index comes first.
        return getIndex() - ((ShapeFilterItem) o).getIndex();
    }
}
