// Stand-in for the drawing library: a preset shape of any shape type.
package com.tf.drawing;

public class GenericShape extends PresetShape {
    public GenericShape(int type) {
        super(type);
    }
}
