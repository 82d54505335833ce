// Stand-in for the drawing library: the graphic (view) of a shape, with its controller.
package com.tf.drawing;

public interface GraphicElement {
    /** The text controller of this graphic, or null when it has none. */
    TextController getController();
}
