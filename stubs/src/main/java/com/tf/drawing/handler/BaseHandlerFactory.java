// Stand-in for the drawing library: creates and dispatches to the slide editor's handlers.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingHost;
import com.tf.drawing.undo.UndoSupport;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.function.Consumer;
import javax.swing.SwingUtilities;

/**
 * The editor's drawing handler: it listens to the editor component's mouse (DrawingComponentSupport adds it)
 * and hands each event to the current handler: the selection handler, the creation handler while a new
 * shape is drawn, or one set by the editor. It announces changes through the editor's event dispatcher.
 */
public class BaseHandlerFactory extends java.awt.event.MouseAdapter implements DrawingHandler {
    protected DrawingHost host;
    protected BaseSelectionHandler selectionHandler;
    protected CreationHandler creationHandler;
    private ShapeHandler current;
    private BaseCursorHandler cursorHandler;
    private Consumer<? super DrawingEvent> dispatcher;

    public BaseHandlerFactory(DrawingHost host) {
        this.host = host;
    }

    public BaseSelectionHandler getSelectionHandler() {
        if (selectionHandler == null) {
            selectionHandler = new BaseSelectionHandler(host);
        }
        return selectionHandler;
    }

    public CreationHandler getCreationHandler() {
        if (creationHandler == null) {
            creationHandler = new ShapeDrawHandler(host);
        }
        return creationHandler;
    }

    public ShapeHandler getCurrentHandler() {
        return current != null ? current : getSelectionHandler();
    }

    public void setCurrentHandler(ShapeHandler handler) {
        current = handler;
        if (handler instanceof TextBoxDrawingHandler) {
            ((TextBoxDrawingHandler) handler).factory = this;
            if (host != null && host.getSelectionModel() != null) {
                host.getSelectionModel().update(); // the shape it keeps selected: the commands follow it
            }
        }
        if (cursorHandler != null) {
            cursorHandler.creationMode = handler instanceof CreationHandler;
        }
    }

    /** The next drag on the page draws a new shape of the type. */
    public void beginCreation(int type) {
        CreationHandler c = getCreationHandler();
        c.setHost(host);
        c.setShapeType(type);
        setCurrentHandler(c);
    }

    public void setHost(DrawingHost host) {
        this.host = host;
        getSelectionHandler().setHost(host);
    }

    public void setCursorHandler(BaseCursorHandler handler) {
        cursorHandler = handler;
    }

    public void setEventDispatcher(Consumer<? super DrawingEvent> dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Drops whatever is in progress and returns to the selection handler. */
    public void reset() {
        ShapeHandler h = current;
        current = null;
        if (h != null && h != selectionHandler) {
            h.cancel();
        }
        if (selectionHandler != null) {
            selectionHandler.reset();
        }
        if (cursorHandler != null) {
            cursorHandler.creationMode = false;
        }
    }

    public void fireDrawingEvent(DrawingEvent event) {
        if (dispatcher != null) {
            dispatcher.accept(event);
        }
        Component c = host == null ? null : host.getComponent();
        if (c != null) {
            c.repaint();
        }
    }

    public void execute(ShapeEdit edit) {
        edit.handler = this;
        fireDrawingEvent(edit.toEvent());
        UndoSupport u = host.getUndoSupport();
        if (u != null) {
            u.addEdit(edit);
        }
    }

    public void submit(ShapeTask task) {
        task.handler = this;
        SwingUtilities.invokeLater(task);
    }

    /** The shapes of the event's page changed under the handlers (a cut): the operation in progress ends. */
    public void handleEvent(DrawingHandlerEvent event) {
        reset();
        fireDrawingEvent(event);
    }

    private void dispatch(MouseEvent e) {
        ShapeHandler h = getCurrentHandler();
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                UndoSupport u = host.getUndoSupport();
                if (u != null) {
                    u.watch(host.getCurrentDrawing());
                }
                if (h instanceof MouseListener) {
                    ((MouseListener) h).mousePressed(e);
                }
                break;
            case MouseEvent.MOUSE_RELEASED:
                if (h instanceof MouseListener) {
                    ((MouseListener) h).mouseReleased(e);
                }
                break;
            case MouseEvent.MOUSE_CLICKED:
                if (h instanceof MouseListener) {
                    ((MouseListener) h).mouseClicked(e);
                }
                break;
            case MouseEvent.MOUSE_DRAGGED:
                if (h instanceof MouseMotionListener) {
                    ((MouseMotionListener) h).mouseDragged(e);
                }
                break;
            default:
                if (h instanceof MouseMotionListener) {
                    ((MouseMotionListener) h).mouseMoved(e);
                }
        }
    }

    public void mousePressed(MouseEvent e) {
        dispatch(e);
    }

    public void mouseReleased(MouseEvent e) {
        dispatch(e);
    }

    public void mouseClicked(MouseEvent e) {
        dispatch(e);
    }

    public void mouseDragged(MouseEvent e) {
        dispatch(e);
    }

    public void mouseMoved(MouseEvent e) {
        dispatch(e);
    }
}
