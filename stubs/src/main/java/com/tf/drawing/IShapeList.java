// Stand-in for the drawing library: a list of shapes in z-order with selection and listeners.
package com.tf.drawing;

public interface IShapeList extends ShapeArray, java.util.List<Shape2> {
    boolean add(Shape2 shape);

    void addShape(Shape2 shape);

    void insert(int index, Shape2 shape);

    boolean remove(Object shape);

    int indexOf(Object shape);

    boolean contains(Object shape);

    boolean containsShape(Shape2 shape);

    int count();

    int getCount();

    int getShapeCount();

    Shape2 getShape(int index);

    /** The selected shapes of this list, in z-order. */
    ShapeSelection getSelection();

    ShapeList getSelectedShapes();

    /** This list as a ShapeList. */
    ShapeList getShapeList();

    /** A new ShapeList with the same shapes. */
    ShapeList toShapeList();

    ShapeArray asArray();

    void addShapeListener(ShapeListListener l);

    void removeShapeListener(ShapeListListener l);
}
