// Stand-in for the drawing library: the result of a hit test as handlers see it.
package com.tf.drawing;

import java.awt.event.MouseEvent;

public interface HitEvent {
    /** The hit type: a handle (0-8), the body (9), adjust handles (10-14), line ends (15, 16), text (18) ... or -1. */
    int getType();

    MouseEvent getEvent();

    ItemView getView();

    Object getAttribute(Object key);

    boolean isConsumed();
}
