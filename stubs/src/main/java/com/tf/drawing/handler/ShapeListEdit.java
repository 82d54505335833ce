// Stand-in for the drawing library: an undoable edit of a page's shape list.
package com.tf.drawing.handler;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;

/**
 * Shapes added to (type 4) or removed from (type 5) a page: undo takes them out again or puts them back. Of the
 * shapes given, those the change kept on the page (a placeholder only emptied) or left off it are not its own.
 */
public class ShapeListEdit extends ShapeEdit {
    public ShapeListEdit(Object source, ShapeContainer page, IShapeList shapes, int type) {
        super(source, page, changed(page, shapes, type), type);
    }

    private static ShapeList changed(ShapeContainer page, IShapeList shapes, int type) {
        ShapeList changed = new ShapeList();
        for (int i = 0; i < shapes.size(); i++) {
            if (page.getShapeList().contains(shapes.get(i)) == (type == 4)) {
                changed.add(shapes.get(i));
            }
        }
        return changed;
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
