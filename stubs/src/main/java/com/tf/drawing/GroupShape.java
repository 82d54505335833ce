// Stand-in for the drawing library: a group shape holding child shapes.
package com.tf.drawing;

import com.tf.showviewer.doc.drawingmodel.ShapeFactory;
import com.tf.showviewer.doc.drawingmodel.TextContent;

import java.awt.Rectangle;

public class GroupShape extends Shape2 implements ShapeContainer {
    protected ShapeList childList = new ShapeList();

    public GroupShape() {
        super(0);
    }

    public IShapeList getShapeList() {
        return childList;
    }

    public IShapeList getChildren() {
        return childList;
    }

    public IShapeList getChildList() {
        return childList;
    }

    /** Takes the shapes of the list as this group's children, in their order. */
    public void setChildren(IShapeList children) {
        for (Shape2 s : childList) {
            if (s.getContainer() == this) {
                s.setContainer(null);
            }
        }
        childList.clear();
        for (int i = 0; i < children.size(); i++) {
            addChild(children.get(i));
        }
    }

    public void addChild(Shape2 s) {
        childList.add(s);
        s.setContainer(this);
    }

    public boolean removeChild(Shape2 s) {
        boolean r = childList.remove(s);
        if (r && s.getContainer() == this) {
            s.setContainer(null);
        }
        return r;
    }

    /**
     * A new shape of the type for this group (not yet added), made by the page the group is on; with
     * default fill and line when asked, and with an empty text at once when immediate.
     */
    public Shape2 createChild(int type, boolean immediate, boolean useDefaults) {
        ShapeManager m = getManager();
        Shape2 s = m != null ? m.createChildShape(type, immediate, useDefaults) : new GenericShape(type);
        if (m == null && immediate) {
            s.setContent(new TextContent(ShapeFactory.createStyleSheet(4)));
        }
        if (m == null && useDefaults) {
            DrawingModel.applyDefaultStyle(s);
        }
        s.setContainer(this);
        return s;
    }

    /** The selected children, in z-order (a table hands out its cell selection). */
    public IShapeList getSelectedShapes() {
        return childList.getSelectedShapes();
    }

    public int getChildCount() {
        return childList.size();
    }

    public Shape2 getChild(int i) {
        return childList.get(i);
    }

    public int getShapeCount() {
        return childList.size();
    }

    public Shape2 getShape(int i) {
        return childList.get(i);
    }

    public int getCellCount() {
        return childList.size();
    }

    public Shape2 getCell(int i) {
        return childList.get(i);
    }

    /** Moves and scales the children with the group (children placed by rectangles). */
    public void setBounds(Rectangle r) {
        Rectangle old = getBounds();
        super.setBounds(r);
        if (old.width == 0 || old.height == 0) {
            return;
        }
        BoundsMapper m = new BoundsMapper(old);
        for (Shape2 s : childList) {
            if (s.getRange() instanceof RectAnchor) {
                s.setBounds(m.mapRect(s.getBounds(), r));
            }
        }
    }

    /** A copy holding copies of the children. */
    public Shape2 copy() {
        GroupShape g = (GroupShape) super.copy();
        g.childList = new ShapeList();
        for (Shape2 s : childList) {
            g.addChild(s.copy());
        }
        return g;
    }
}
