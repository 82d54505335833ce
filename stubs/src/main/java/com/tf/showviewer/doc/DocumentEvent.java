// Stand-in for the platform viewer, an event on a document: written from the editor's calls.
package com.tf.showviewer.doc;

import com.tf.drawing.Shape2;
import com.tf.drawing.handler.DrawingEvent;

/**
 * A change of a document. Types: 1 slide inserted, 2 removed, 3 selected (index -1: none), 4 moved,
 * 5 renamed or notes changed, 6 layout applied, 7 placeholder added, 8 page setup changed, 9 shapes
 * of a slide changed (with the drawing event when one caused it).
 */
public class DocumentEvent extends java.util.EventObject {
    protected int type;
    protected int index;
    protected transient Slide slide;
    protected transient DrawingEvent drawingEvent;

    public DocumentEvent(Object source, int type, int index, Slide slide) {
        super(source);
        this.type = type;
        this.index = index;
        this.slide = slide;
    }

    public int getType() {
        return type;
    }

    public Slide getSlide() {
        return slide;
    }

    public int getSlideIndex() {
        return index;
    }

    public int getIndex() {
        return index;
    }

    public DrawingEvent getDrawingEvent() {
        return drawingEvent;
    }

    /**
     * Whether the views must rebuild the slide; selection (1) and text fitting (8) changes repaint themselves,
     * and so does a table's change (2), whose view keeps its cell selection and active cell.
     */
    public boolean isRefreshRequired() {
        if (drawingEvent == null) {
            return true;
        }
        int t = drawingEvent.getType();
        return t != 1 && t != 8 && !(t == 2 && drawingEvent.getShape() instanceof Shape2 && ((Shape2) drawingEvent.getShape()).isTable());
    }
}
