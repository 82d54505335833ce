// Stand-in for the platform viewer, zooms a document view with Ctrl+wheel; the wheel alone scrolls a slide editor taller than its view, else pages it: written from the editor's calls.
package com.tf.showviewer.documentview.editor;

import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.documentview.DocumentViewBase;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.SwingUtilities;

public class MouseWheelZoomAdapter implements MouseWheelListener {
    private final DocumentView view;

    public MouseWheelZoomAdapter(DocumentView view) {
        this.view = view;
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        if (!(view instanceof DocumentViewBase)) {
            return;
        }
        DocumentViewBase v = (DocumentViewBase) view;
        if (e.isControlDown()) {
            if (e.getWheelRotation() < 0) {
                v.zoomIn();
            } else {
                v.zoomOut();
            }
            e.consume();
        } else if (v instanceof DocumentEditor && v.getHeight() < v.getPreferredSize().height) {
            v.getParent().dispatchEvent(SwingUtilities.convertMouseEvent(v, e, v.getParent()));
        } else if (v instanceof DocumentEditor && v.getUi() != null && v.getDocument() != null) {
            DocumentModel d = v.getDocument();
            int i = d.getCurrentSlideIndex() + (e.getWheelRotation() < 0 ? -1 : 1);
            if (i >= 0 && i < d.getSlideCount()) {
                v.getUi().setCurrentSlide(v, d.getSlide(i));
            }
            e.consume();
        }
    }
}
