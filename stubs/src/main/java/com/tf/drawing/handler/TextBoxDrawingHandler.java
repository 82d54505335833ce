// Stand-in for the drawing library: drags a text box's shape while its text is edited.
package com.tf.drawing.handler;

import com.tf.drawing.Shape2;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * The handler after text editing is left (Esc in the text): the shape stays selected as a whole; Esc again
 * deselects it, and the next press goes to the selection handler as usual.
 */
public class TextBoxDrawingHandler extends java.awt.event.MouseAdapter implements DrawingHandler {
    private final Object source;
    private final Shape2 shape;
    BaseHandlerFactory factory;

    public TextBoxDrawingHandler(Object source, Shape2 shape, int type) {
        this.source = source;
        this.shape = shape;
        if (shape != null) {
            shape.getTopShape().setSelected(true);
        }
    }

    public void mousePressed(MouseEvent e) {
        if (factory != null) {
            factory.setCurrentHandler(null);
            ShapeHandler h = factory.getCurrentHandler();
            if (h instanceof MouseListener) {
                ((MouseListener) h).mousePressed(e);
            }
        }
    }

    public void cancel() {
        if (shape != null) {
            shape.getTopShape().setSelected(false);
        }
        if (factory != null) {
            factory.fireDrawingEvent(new DrawingEvent(source, shape, 1));
            if (factory.getCurrentHandler() == this) {
                factory.reset();
            }
        }
    }
}
