// Stand-in for the drawing library: a shape drawn from a preset geometry type.
package com.tf.drawing;

public class PresetShape extends TextShape {
    public PresetShape() {
    }

    public PresetShape(int type) {
        super(type);
    }
}
