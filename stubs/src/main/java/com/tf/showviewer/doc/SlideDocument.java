// Stand-in for the platform viewer, a change of the slides or shapes of a document: written from the editor's calls.
package com.tf.showviewer.doc;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.handler.DrawingEvent;
import com.tf.drawing.handler.ShapeChange;

public class SlideDocument extends DocumentEvent {

    public SlideDocument(Object source, int type, int index, Slide slide) {
        super(source, type, index, slide);
    }

    /** A change of the whole document (e.g. 8, page setup), reported on the current slide. */
    public SlideDocument(BaseDocumentController controller, int type) {
        super(controller, type, -1, null);
        DocumentModel doc = controller.getDocument();
        if (doc != null) {
            slide = doc.getCurrentSlide();
            index = doc.indexOf(slide);
        }
    }

    /**
     * A change applied to a slide or shape: a drawing event becomes type 9, index -1 a selection of
     * the slide (3, which the document takes as its current slide), other values the change type.
     */
    public SlideDocument(BaseDocumentController controller, ShapeChange change) {
        super(controller, change.getType(), -1, null);
        DrawingObject target = change.getTarget();
        if (target instanceof Slide) {
            slide = (Slide) target;
        } else if (target instanceof Shape2) {
            ShapeContainer c = ((Shape2) target).getTopShape().getContainer();
            slide = c instanceof Slide ? (Slide) c : null;
        }
        DocumentModel doc = controller.getDocument();
        if (change.getSource() instanceof com.tf.drawing.ShapeChangeEvent) {
            type = 9;
            drawingEvent = change.getSource() instanceof DrawingEvent ? (DrawingEvent) change.getSource() : null;
        } else if (change.getType() == -1) {
            type = 3;
            if (doc != null && slide != null) {
                doc.setCurrentSlide(slide);
            }
        }
        index = doc == null || slide == null ? -1 : doc.indexOf(slide);
    }

    /** Changes of the content switch the controller to the modified state; a selection does not. */
    public boolean triggersLooping() {
        return type != 3;
    }
}
