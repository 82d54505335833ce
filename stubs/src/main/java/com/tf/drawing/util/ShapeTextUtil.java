// Stand-in for the drawing library: shape text helpers.
package com.tf.drawing.util;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;

public class ShapeTextUtil {
    /** The shape that holds the shape's text: the shape, or for a group its first child with text. */
    public static Shape2 getTextShape(Shape2 shape) {
        if (shape instanceof GroupShape && shape.getTextBody() == null) {
            IShapeList l = ((GroupShape) shape).getShapeList();
            for (int i = 0; i < l.size(); i++) {
                if (l.get(i).getTextBody() != null) {
                    return getTextShape(l.get(i));
                }
            }
        }
        return shape;
    }
}
