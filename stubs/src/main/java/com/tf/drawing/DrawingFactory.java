// Stand-in for the drawing library: creates drawing controls.
package com.tf.drawing;

public class DrawingFactory {
    /** The drawing control of the editor (one per editor). */
    public static DrawingControl createDrawingControl(DrawingComponentHost host) {
        return DrawingControl.of(host);
    }
}
