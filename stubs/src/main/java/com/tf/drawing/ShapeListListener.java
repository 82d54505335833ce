// Stand-in for the drawing library: listens to changes of a shape list.
package com.tf.drawing;

public interface ShapeListListener extends java.util.EventListener {
    /** A shape was added to, removed from or moved in the list. */
    void shapeListChanged(ShapeListEvent event);

    /** A shape left the list: its view goes. */
    void removeShapeView(ShapeChangeEvent event);
}
