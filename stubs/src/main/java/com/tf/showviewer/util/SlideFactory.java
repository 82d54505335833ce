// Stand-in for the platform viewer, creates slides: written from the editor's calls.
package com.tf.showviewer.util;

import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.DocumentStyles;
import com.tf.showviewer.doc.LayoutKind;
import com.tf.showviewer.doc.Slide;

public class SlideFactory {
    /**
     * A new slide of the document (not yet added) with the layout's placeholders, using the master of
     * the slide before the index (a title slide layout: that master's title master, if it has one).
     */
    public static Slide createSlide(DocumentModel doc, int index, LayoutKind layout) {
        Slide s = new Slide(doc, layout);
        Slide near = doc.getSlide(index - 1) != null ? doc.getSlide(index - 1) : doc.getSlide(index);
        DocumentStyles main = near != null ? near.getMaster() : doc.getDefaultMaster();
        if (main != null && main.isTitleMaster() && main.getMaster() != null) {
            main = main.getMaster();
        }
        DocumentStyles master = main;
        if (layout.getType() == 0 && main != null && main.getNotesMaster() != null) {
            master = main.getNotesMaster();
        }
        if (master != null) {
            s.setMaster(master);
        }
        DrawingOps.applyLayout(s, layout);
        return s;
    }

    /** A new master like the given one (its shapes, styles and settings), to go after it. */
    public static Slide createSlide(DocumentModel doc, DocumentStyles master) {
        Slide m = master.copy();
        m.setDocument(doc);
        m.setSlideId(0);
        m.refresh();
        return m;
    }
}
