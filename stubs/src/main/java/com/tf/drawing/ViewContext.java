// Stand-in for the drawing library: the context of shape views: coordinates, zoom, view lookup.
package com.tf.drawing;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Converts between page units (model) and the pixels of the component the views paint on. */
public interface ViewContext extends ViewRegistry {
    /** Pixels to page units. */
    Point convertPoint(Point p);

    Rectangle convertRect(Rectangle r);

    /** Page units to pixels. */
    Point convertPointBack(Point p);

    Rectangle convertRectBack(Rectangle r);

    /** The shape's bounds in page units. */
    Rectangle getShapeBounds(Shape2 shape);

    /** The pixel bounds of a shape placed by the range. */
    Rectangle getBoundsOfCell(Shape2 shape, ShapeRange range);

    Rectangle getBoundsOfRange(ShapeRange range);

    /** An anchor is a range; a context that places anchors its own way (a table) overrides these. */
    default Rectangle getBoundsOfCell(Shape2 shape, Anchor anchor) {
        return getBoundsOfCell(shape, (ShapeRange) anchor);
    }

    default Rectangle getBoundsOfRange(Anchor anchor) {
        return getBoundsOfRange((ShapeRange) anchor);
    }

    Rectangle2D getBounds2D(Shape2 shape);

    ShapeRange createRange(Shape2 shape, Rectangle bounds);

    /** Pixels per page unit across. */
    default double getScaleX() {
        return convertRectBack(new Rectangle(0, 0, 1 << 16, 1 << 16)).width / (double) (1 << 16);
    }

    default double getScaleY() {
        return convertRectBack(new Rectangle(0, 0, 1 << 16, 1 << 16)).height / (double) (1 << 16);
    }

    default Rectangle getRangeBounds(Shape2 shape) {
        return getShapeBounds(shape);
    }

    /** A placement for bounds in page units, as getRangeBounds gives them. */
    default Anchor createRangeFromBounds(Shape2 shape, Rectangle bounds) {
        return new RectRange(new Rectangle(bounds));
    }

    default Rectangle toViewBounds(Rectangle bounds) {
        return convertRectBack(bounds);
    }

    /** Page units are laid out at 72 points per inch (20 page units a point, see StrokeFactory). */
    default double getDpi() {
        return 72;
    }

    /** The page view that edits this context's shapes. */
    default ViewContext getEditView() {
        return this;
    }
}
