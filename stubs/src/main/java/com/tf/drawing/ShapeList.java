// Stand-in for the drawing library: a list of shapes in z-order.
package com.tf.drawing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShapeList extends java.util.ArrayList<Shape2> implements IShapeList {
    public static final int CHANGED = 0, ADDED = 1, REMOVED = 2;
    private transient List<ShapeListListener> listeners;

    public ShapeList() {
    }

    public ShapeList(java.util.Collection<? extends Shape2> shapes) {
        super(shapes);
    }

    public boolean add(Shape2 shape) {
        super.add(shape);
        fire(shape, ADDED);
        return true;
    }

    public boolean add(DrawingShape shape) {
        return add((Shape2) shape);
    }

    public void add(int index, Shape2 shape) {
        super.add(index, shape);
        fire(shape, ADDED);
    }

    public void addShape(Shape2 shape) {
        add(shape);
    }

    public void insert(int index, Shape2 shape) {
        add(Math.max(0, Math.min(index, size())), shape);
    }

    public boolean remove(Object shape) {
        boolean r = super.remove(shape);
        if (r) {
            fire((Shape2) shape, REMOVED);
        }
        return r;
    }

    public Shape2 remove(int index) {
        Shape2 s = super.remove(index);
        fire(s, REMOVED);
        return s;
    }

    /** Moves the shape to the z-order position (0 is the back). */
    public boolean move(Shape2 shape, int index) {
        if (!super.remove(shape)) {
            return false;
        }
        super.add(Math.max(0, Math.min(index, size())), shape);
        fire(shape, CHANGED);
        return true;
    }

    public boolean containsShape(Shape2 shape) {
        return contains(shape);
    }

    public int count() {
        return size();
    }

    public int getCount() {
        return size();
    }

    public int getShapeCount() {
        return size();
    }

    public Shape2 getShape(int index) {
        return get(index);
    }

    public Iterator<Shape2> shapeIterator() {
        return iterator();
    }

    public void setSelected(boolean b) {
        for (Shape2 s : this) {
            s.setSelected(b);
        }
    }

    public ShapeSelection getSelection() {
        ShapeSelection sel = new ShapeSelection();
        for (Shape2 s : this) {
            if (s.isSelected()) {
                sel.add(s);
            }
        }
        return sel;
    }

    public ShapeList getSelectedShapes() {
        return getSelection();
    }

    public ShapeList getShapeList() {
        return this;
    }

    public ShapeList toShapeList() {
        return new ShapeList(this);
    }

    public ShapeArray asArray() {
        return toShapeList();
    }

    /** A list of copies of the shapes. */
    public ShapeList copy() {
        ShapeList l = new ShapeList();
        for (Shape2 s : this) {
            l.add(s.copy());
        }
        return l;
    }

    public void addShapeListener(ShapeListListener l) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeShapeListener(ShapeListListener l) {
        if (listeners != null) {
            listeners.remove(l);
        }
    }

    protected void fire(Shape2 shape, int type) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        ShapeListEvent e = new ShapeListEvent(this, shape, type);
        for (ShapeListListener l : new ArrayList<>(listeners)) {
            l.shapeListChanged(e);
            if (type == REMOVED) {
                l.removeShapeView(e);
            }
        }
    }

    public Object clone() {
        ShapeList l = (ShapeList) super.clone();
        l.listeners = null;
        return l;
    }

    /** The shape with the id in the list or in its groups; null if none. */
    public static Shape2 findShape(IShapeList list, long id) {
        for (int i = 0; list != null && i < list.size(); i++) {
            Shape2 s = list.get(i);
            if (s.getShapeId() == id) {
                return s;
            }
            if (s instanceof GroupShape) {
                Shape2 f = findShape(((GroupShape) s).getChildren(), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
