// Stand-in for the drawing library: a table cell attribute: the vertical alignment of the cell's text.
package com.tf.drawing;

public class CellAttribute extends ShapeProperty {
    public static final PropertyKey KEY = new PropertyKey("Cell", "Attribute");

    public CellAttribute() {
        super(KEY, null);
    }

    public void setValue(int value) {
        setValue(Integer.valueOf(value));
    }

    /** Sets the cell's text anchor (0 top, 1 middle, 2 bottom) and the level its fill reports to the table toolbar. */
    public void applyTo(Shape2 shape) {
        if (!isValueSet() || !(getValue() instanceof Number)) {
            return;
        }
        int v = ((Number) getValue()).intValue();
        TextFormat tf = (TextFormat) shape.getTextFormat().copy();
        tf.setAnchor(v);
        shape.setTextFormat(tf);
        FillFormat fill = shape.getFill() != null ? (FillFormat) shape.getFill().copy() : new FillFormat(false);
        fill.setLevel(v);
        shape.setFill(fill);
    }
}
