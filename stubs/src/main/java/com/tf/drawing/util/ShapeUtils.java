// Stand-in for the drawing library: shape helpers: roots, groups, flattening.
package com.tf.drawing.util;

import com.tf.drawing.ContainerView;
import com.tf.drawing.DocumentBase;
import com.tf.drawing.DocumentNode;
import com.tf.drawing.DrawingRenderer;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeArray;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeManager;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.ShapeView;

public class ShapeUtils {
    /** PPT's protection bits (shape property 127) kept in Shape2's locks. */
    public static final int LOCK_POSITION = 0x40, LOCK_ASPECT = 0x80;

    /** The outermost group holding the shape, or the shape itself. */
    public static Shape2 getRoot(Shape2 shape) {
        return shape == null ? null : shape.getTopShape();
    }

    public static Shape2 getRootShape(Shape2 shape) {
        return getRoot(shape);
    }

    /** The shapes with each group replaced by its children (all levels when deep, else one), as a selection list. */
    public static ShapeSelection flatten(ShapeArray shapes, boolean deep) {
        ShapeSelection r = new ShapeSelection();
        if (shapes instanceof IShapeList) {
            add(r, (IShapeList) shapes, deep ? Integer.MAX_VALUE : 1);
        }
        return r;
    }

    public static ShapeSelection flatten(ShapeArray shapes) {
        return flatten(shapes, true);
    }

    private static void add(ShapeList r, IShapeList l, int levels) {
        for (int i = 0; i < l.size(); i++) {
            Shape2 s = l.get(i);
            if (s instanceof GroupShape && levels > 0) {
                add(r, ((GroupShape) s).getShapeList(), levels - 1);
            } else if (!r.contains(s)) {
                r.add(s);
            }
        }
    }

    public static ShapeList expand(ShapeArray shapes) {
        return flatten(shapes, true);
    }

    /** A list of the shapes, flattened when asked. */
    public static ShapeList toShapeList(ShapeArray shapes, boolean flat) {
        if (flat) {
            return flatten(shapes, true);
        }
        return shapes instanceof IShapeList ? new ShapeList((IShapeList) shapes) : new ShapeList();
    }

    public static boolean isMoveLocked(Shape2 shape) {
        return (shape.getLocks() & LOCK_POSITION) != 0;
    }

    /** Binds the shape (and a group's children) to the document or page given. */
    public static void setReference(DrawingShape shape, Object document) {
        if (shape instanceof Shape2 && (document instanceof DocumentBase || document instanceof DocumentNode)) {
            ((Shape2) shape).setDocument(document);
        }
        if (shape instanceof GroupShape) {
            IShapeList l = ((GroupShape) shape).getShapeList();
            for (int i = 0; i < l.size(); i++) {
                setReference(l.get(i), document);
            }
        }
    }

    /** Lines, connectors and groups take no fill. */
    public static boolean canFill(Shape2 shape) {
        int t = shape.getShapeType();
        return !(shape instanceof GroupShape) && t != 20 && !ShapeTypes.isConnectorType(t);
    }

    /** Gives the shape (and a group's children) ids above every id on the page. */
    public static void register(ShapeManager page, Shape2 shape) {
        long[] max = {0};
        maxId(page.getShapeList(), max);
        assign(shape, max);
    }

    private static void maxId(IShapeList l, long[] max) {
        for (int i = 0; l != null && i < l.size(); i++) {
            max[0] = Math.max(max[0], l.get(i).getShapeId());
            if (l.get(i) instanceof GroupShape) {
                maxId(((GroupShape) l.get(i)).getShapeList(), max);
            }
        }
    }

    private static void assign(Shape2 s, long[] max) {
        s.setShapeId(++max[0]);
        if (s instanceof GroupShape) {
            IShapeList l = ((GroupShape) s).getShapeList();
            for (int i = 0; i < l.size(); i++) {
                assign(l.get(i), max);
            }
        }
    }

    /** Ends the text editing and deactivates the selection frames (active table cells) of the views the renderer shows. */
    public static void resetRenderer(DrawingRenderer renderer) {
        if (renderer instanceof ContainerView) {
            ShapeContainer page = ((ContainerView) renderer).getGroup();
            ShapeList all = flatten(page == null ? null : page.getShapeList(), true);
            for (Shape2 s : all) {
                ShapeView v = ((ContainerView) renderer).findShapeView(s);
                if (v != null && v.getController() != null && v.getController().isActive()) {
                    v.getController().setActive(false);
                }
                if (v != null && v.getSelectionView() != null) {
                    v.getSelectionView().setActive(false);
                }
            }
        }
    }
}
