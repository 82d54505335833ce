// Stand-in for the drawing library: any object of the drawing model (shape or page).
package com.tf.drawing;

public interface DrawingObject {
    Object getClientData();

    boolean isDetached();
}
