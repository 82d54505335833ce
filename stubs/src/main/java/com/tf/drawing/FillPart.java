// Stand-in for the drawing library: the part of a shape that takes the fill.
package com.tf.drawing;

public class FillPart {
    /** Nothing takes a fill (lines, arcs and connectors). */
    public static final FillPart NONE = new FillPart(false);
    /** The inside of the outline. */
    public static final FillPart INTERIOR = new FillPart(true);
    private final boolean filled;

    private FillPart(boolean filled) {
        this.filled = filled;
    }

    /** Lines (20), arcs (19) and connectors (32-40) have no inside. */
    public static FillPart forShapeType(int type) {
        return type == 20 || type == 19 || (type >= 32 && type <= 40) ? NONE : INTERIOR;
    }
}
