// Stand-in for the platform viewer, a copy of a document's slides for undo: written from the editor's calls.
package com.tf.showviewer.doc;

import com.tf.showviewer.filter.record.ShapeTextRecord;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The slides and masters of a document, and their colour schemes, at one moment, to put back on undo. */
public class DocumentSnapshot {
    private final List slides, masters;
    /** Each page's scheme and whether it follows its master's. */
    private final Map<Slide, Object[]> schemes = new HashMap<>();

    public DocumentSnapshot(DocumentModel document) {
        slides = new ArrayList(document.getSlides());
        masters = new ArrayList(document.getMasters());
        List pages = new ArrayList(slides);
        pages.addAll(masters);
        for (Object page : pages) {
            schemes.put((Slide) page, new Object[] {((Slide) page).getTextRecord(), ((Slide) page).isToggled()});
        }
    }

    void restore(DocumentModel document) {
        document.getSlides().clear();
        document.getMasters().clear();
        document.getMasters().addAll(masters);
        document.getSlides().addAll(slides);
        schemes.forEach((page, scheme) -> {
            page.setTextRecord((ShapeTextRecord) scheme[0]);
            page.setToggled((Boolean) scheme[1]);
        });
        document.setChanged(true);
    }
}
