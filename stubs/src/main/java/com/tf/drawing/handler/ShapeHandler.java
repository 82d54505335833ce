// Stand-in for the drawing library: a handler the drawing handler dispatches to.
package com.tf.drawing.handler;

public interface ShapeHandler {
    /** Drops the operation in progress (Esc); by default the handler resets. */
    default void cancel() {
        reset();
    }

    /** Clears the state of the operation; a handler without one has nothing to clear. */
    default void reset() {
    }
}
