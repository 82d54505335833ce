// Stand-in for the drawing library: a page that creates, registers and finds its shapes.
package com.tf.drawing;

import java.awt.Rectangle;

public interface ShapeManager extends ShapeContainer {
    /** Rules binding the connectors of this page to the shapes they join. */
    ConnectorRuleList getConnectorRules();

    /**
     * A new shape of the type on this page; with the default fill and line when asked, and added on
     * top of the page's shapes at once when asked.
     */
    default Shape2 createShape(int type, boolean addNow, boolean useDefaults) {
        Shape2 s = new GenericShape(type);
        if (useDefaults) {
            DrawingModel.applyDefaultStyle(s);
        }
        s.setContainer(this);
        s.setManager(this);
        if (s.getRange() == null) {
            s.setRange(getDefaultGeometry(s));
        }
        if (addNow) {
            getShapeList().add(s);
        }
        return s;
    }

    /** A new shape of the type for a group on this page (not added); a page with text models gives it an empty text when withText. */
    default Shape2 createChildShape(int type, boolean withText, boolean useDefaults) {
        return createShape(type, false, useDefaults);
    }

    /** The shape with the id on this page, looking into groups too; null if none. */
    default Shape2 findShape(long id) {
        return ShapeList.findShape(getShapeList(), id);
    }

    /** A one-inch square (1440 twips, the page unit) at the shape's position, or at the page's origin. */
    default ShapeRange getDefaultGeometry(Shape2 shape) {
        Rectangle r = shape == null || shape.getRange() == null ? new Rectangle() : shape.getBounds();
        return new RectangleAnchor(new Rectangle(r.x, r.y, 1440, 1440));
    }
}
