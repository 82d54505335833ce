// Stand-in for the drawing library: a freeform shape drawn through its control points.
package com.tf.drawing;

public class PolyShape extends TextShape {
    public static final PropertyKey POINTS = new PropertyKey("Shape", "Points");

    public PolyShape() {
        super(0);
    }

    public PolyShape(int type) {
        super(type);
    }

    public ControlPoint[] getPoints() {
        ControlPoint[] p = (ControlPoint[]) getProperty(POINTS);
        return p == null ? new ControlPoint[0] : p;
    }

    public void setPoints(ControlPoint[] points) {
        setProperty(POINTS, points);
    }

    public Shape2 copy() {
        PolyShape s = (PolyShape) super.copy();
        ControlPoint[] p = getPoints();
        ControlPoint[] c = new ControlPoint[p.length];
        for (int i = 0; i < p.length; i++) {
            c[i] = new ControlPoint(p[i].getX(), p[i].getY());
        }
        if (hasProperty(POINTS)) {
            s.setPoints(c);
        }
        return s;
    }
}
