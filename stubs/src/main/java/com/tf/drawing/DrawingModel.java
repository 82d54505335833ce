// Stand-in for the drawing library: the drawing model of an editor: selection and theme.
package com.tf.drawing;

import java.awt.Color;

public class DrawingModel implements Cloneable {
    /** Formats new shapes take ("Set AutoShape Defaults"); null until a shape's style is taken. */
    private static FillFormat defaultFill;
    private static LineFormat defaultLine;
    private static ShadowFormat defaultShadow;

    private final int kind;
    private ContainerView view, masterView;

    public DrawingModel(int kind) {
        this.kind = kind;
    }

    /** Follows the editor to the view of another page and the view of its master. */
    public void update(ContainerView view, ContainerView masterView) {
        this.view = view;
        this.masterView = masterView;
    }

    public ContainerView getView() {
        return view;
    }

    public ContainerView getMasterView() {
        return masterView;
    }

    /** The selected shapes of the current page. */
    public IShapeList getSelection() {
        ShapeContainer page = view == null ? null : view.getGroup();
        return page == null || page.getShapeList() == null ? new ShapeSelection() : page.getShapeList().getSelection();
    }

    /** The theme of the current page: its colour scheme. */
    public Theme getTheme() {
        ShapeContainer page = view == null ? null : view.getGroup();
        if (!(page instanceof DocumentNode)) {
            return null;
        }
        int[] scheme = new int[DocumentNode.DEFAULT_SCHEME.length];
        for (int i = 0; i < scheme.length; i++) {
            Color c = ((DocumentNode) page).getSchemeColor(i);
            scheme[i] = c.getRGB() & 0xFFFFFF;
        }
        return new Theme(String.valueOf(page), new StyleSheet(scheme));
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    /** Takes the shape's fill, line and shadow as the formats of new shapes. */
    public static void setDefaultStyle(Shape2 shape) {
        defaultFill = shape.getFill() == null ? null : (FillFormat) shape.getFill().copy();
        defaultLine = shape.getLine() == null ? null : (LineFormat) shape.getLine().copy();
        defaultShadow = shape.getShadowFormat() == null ? null : (ShadowFormat) shape.getShadowFormat().copy();
    }

    /** Gives a new shape the default formats: those taken from a shape, else plain ones. */
    public static void applyDefaultStyle(Shape2 shape) {
        shape.setFill(defaultFill != null ? (FillFormat) defaultFill.copy() : new FillFormat());
        shape.setLineFormat(defaultLine != null ? (LineFormat) defaultLine.copy() : new LineFormat());
        if (defaultShadow != null) {
            shape.setShadowFormat((ShadowFormat) defaultShadow.copy());
        }
    }
}
