// Stand-in for the drawing library: the drawing context of a document pane: model, selection, updates.
package com.tf.drawing;

import java.util.List;

import com.tf.drawing.handler.ShapeChangeHandler;

public interface DrawingContext {
    /** The editor whose drawing this is. */
    DrawingComponentHost getHost();

    /** The document of the editor. */
    default DrawingDocument getDocument() {
        return getHost().getDocument();
    }

    /** The page being edited. */
    Drawing getCurrentSlide();

    /** The drawing model of the editor (its page view and selection). */
    DrawingModel getModel();

    /** The handlers told of shape changes (the document controller among them). */
    List<ShapeChangeHandler> getListeners();

    /** Takes the document controller that applies shape changes. */
    DrawingControl getDrawingEditor();

    /** Batches updates and repaints the changed shapes. */
    DrawingControl getUpdater();

    /** Sends shape change events to the listeners. */
    DrawingControl getOwner();
}
