// Stand-in for the drawing library: a change to the drawing that can be undone.
package com.tf.drawing;

public class DrawingChange {
    private final Object source;
    private final DrawingObject target;
    private final int type;

    public DrawingChange(Object source, DrawingObject target, int type) {
        this.source = source;
        this.target = target;
        this.type = type;
    }

    public Object getSource() {
        return source;
    }

    /** The shape or page that changed. */
    public DrawingObject getTarget() {
        return target;
    }

    public int getType() {
        return type;
    }
}
