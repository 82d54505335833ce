// Stand-in for the drawing library: an undoable edit of a page's shape list.
package com.tf.drawing.handler;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;

/** Shapes added to (type 4) or removed from (type 5) a page: undo takes them out again or puts them back. */
public class ShapeListEdit extends ShapeEdit {
    public ShapeListEdit(Object source, ShapeContainer page, IShapeList shapes, int type) {
        super(source, page, new ShapeList(shapes), type);
    }

    private void put(boolean add) {
        IShapeList list = ((ShapeContainer) target).getShapeList();
        for (int i = 0; i < shapes.size(); i++) {
            Shape2 s = shapes.get(i);
            if (add) {
                if (!list.contains(s)) {
                    s.setContainer((ShapeContainer) target);
                    list.add(s);
                }
            } else {
                s.setSelected(false);
                list.remove(s);
            }
        }
    }

    public boolean isSignificant() {
        return true;
    }

    public void undo() {
        put(type != 4);
        super.undo();
    }

    public void redo() {
        put(type == 4);
        super.redo();
    }
}
