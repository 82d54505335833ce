// Stand-in for the drawing library: a drawing handler (the handler factory or a table drag handler).
package com.tf.drawing.handler;

import java.util.function.Consumer;

/**
 * The editor's drawing handler is the handler factory (BaseHandlerFactory), which overrides the factory side
 * below; a drag handler that is also a DrawingHandler (the editor's table handlers) is its own current
 * handler and passes changes on to no one.
 */
public interface DrawingHandler extends MouseHandler {
    /** Announces a change the caller made and records it for undo. */
    default void execute(ShapeEdit edit) {
        fireDrawingEvent(edit.toEvent());
    }

    /** Announces a change later, on the event thread. */
    default void submit(ShapeTask task) {
        task.handler = this;
        task.run();
    }

    default void handleEvent(DrawingHandlerEvent event) {
        fireDrawingEvent(event);
    }

    default void fireDrawingEvent(DrawingEvent event) {
    }

    default void fireShapeEvent(ShapeEvent event) {
        fireDrawingEvent(event);
    }

    default ShapeHandler getCurrentHandler() {
        return this;
    }

    default void setCurrentHandler(ShapeHandler handler) {
    }

    default ShapeHandler getActiveHandler() {
        return getCurrentHandler();
    }

    default BaseSelectionHandler getSelectionHandler() {
        return null;
    }

    default void setCursorHandler(BaseCursorHandler handler) {
    }

    /** Ends the table edit mode: a handler that holds a text box (TextBoxDrawingHandler) gives way. */
    default void stopEditing() {
        if (getCurrentHandler() instanceof TextBoxDrawingHandler) {
            setCurrentHandler(null);
        }
    }

    /** Takes the editor's event dispatcher, which turns drawing events into document events. */
    default void setEventDispatcher(Consumer<? super DrawingEvent> dispatcher) {
    }
}
