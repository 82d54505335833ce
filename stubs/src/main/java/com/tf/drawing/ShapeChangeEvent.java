// Stand-in for the drawing library: a change of a shape or of shapes, with its type.
package com.tf.drawing;

public class ShapeChangeEvent {
    private final Object source, shape, model;
    private final IShapeList shapes;
    private final int type;

    public ShapeChangeEvent(Object source, Object shape, int type) {
        this(source, null, null, shape, type);
    }

    /** A change of the shapes of a model (drawing model or page). */
    public ShapeChangeEvent(Object source, Object model, IShapeList shapes, int type) {
        this(source, model, shapes, shapes != null && shapes.size() == 1 ? shapes.get(0) : null, type);
    }

    private ShapeChangeEvent(Object source, Object model, IShapeList shapes, Object shape, int type) {
        this.source = source;
        this.model = model;
        this.shapes = shapes;
        this.shape = shape;
        this.type = type;
    }

    public Object getSource() {
        return source;
    }

    /** The changed shape (the single one of a list of one). */
    public Object getShape() {
        return shape;
    }

    public IShapeList getShapes() {
        return shapes;
    }

    public Object getModel() {
        return model;
    }

    public int getType() {
        return type;
    }
}
