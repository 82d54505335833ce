// Stand-in for the drawing library: a task on shapes run by the drawing handler.
package com.tf.drawing.handler;

import com.tf.drawing.IShapeList;
import javax.swing.SwingUtilities;

/** A change to announce later (a submitted or queued task); running it announces it on the event thread. */
public class ShapeTask extends ShapeEdit implements Runnable {
    public ShapeTask(Object source, Object target, int type) {
        super(source, target, type);
    }

    public ShapeTask(Object source, Object target, IShapeList shapes, int type) {
        super(source, target, shapes, type);
    }

    public void run() {
        if (SwingUtilities.isEventDispatchThread()) {
            announce();
        } else {
            SwingUtilities.invokeLater(this::announce);
        }
    }
}
