// Stand-in for the drawing library: a shape's bounds property.
package com.tf.drawing;

import java.awt.Rectangle;

public class BoundsProperty extends ShapeProperty {
    public BoundsProperty(Rectangle bounds) {
        super(Shape2.ANCHOR, bounds);
    }

    /** The bounds move the shape's own anchor, keeping its kind. */
    public void applyTo(Shape2 shape) {
        shape.setBounds((Rectangle) getValue());
    }
}
