// Stand-in for the platform viewer, the base of the document controller: the document, its listeners and slide operations: written from the editor's calls.
package com.tf.showviewer.doc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import com.tf.drawing.handler.ShapeChangeHandler;
import com.tf.drawing.undo.UndoSupport;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.util.AppLog;
import com.tf.showviewer.util.DrawingOps;

public class BaseDocumentController implements DocumentProvider {
    protected DocumentModel document;
    /** The ViewerDocumentListeners told of each document change. */
    protected Vector documentListeners = new Vector();
    private final Vector stateListeners = new Vector();
    private boolean looping;

    public BaseDocumentController(DocumentModel document) {
        this.document = document;
        if (document != null) {
            document.setController(this);
        }
    }

    public DocumentModel getDocument() {
        return document;
    }

    public DocumentModel getDocumentModel() {
        return document;
    }

    public UndoSupport getUndoManager() {
        return document.getUndoSupport();
    }

    @SuppressWarnings("unchecked")
    public <T> T getRenderTarget() {
        return (T) DocumentModel.invoke(document.getHost(), "getAutoSaver", new Class<?>[0]);
    }

    public void runCommand(String command) {
        DocumentModel.invoke(document.getHost(), "executeCommand", new Class<?>[] {int.class}, Integer.valueOf(command.trim()));
    }

    // ---- state (the modified state is the controller's looping state) ----

    public void addListener(StateListener l) {
        stateListeners.add(l);
    }

    protected void fireEvent(StateEvent e) {
        for (Object l : new ArrayList<Object>(stateListeners)) {
            ((StateListener) l).stateChanged(e);
        }
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        if (this.looping != looping) {
            this.looping = looping;
            fireEvent(new StateEvent(this, looping ? 0 : 1));
        }
    }

    public boolean isModified() {
        return isLooping();
    }

    public void setModified(boolean modified) {
        setLooping(modified);
    }

    public boolean isSavable() {
        return document != null && !document.isReadOnly();
    }

    // ---- document listeners ----

    public void addTextListener(ViewerDocumentListener l) {
        documentListeners.add(l);
    }

    public void removeTextListener(ViewerDocumentListener l) {
        documentListeners.remove(l);
    }

    protected void notifyChange(SlideDocument e) {
        if (e.triggersLooping() && !isLooping()) {
            setLooping(true);
        }
        synchronized (documentListeners) {
            for (int i = 0; i < documentListeners.size(); i++) {
                ((ViewerDocumentListener) documentListeners.elementAt(i)).documentChanged(e);
            }
        }
    }

    protected void fireDocumentEvent(Object source, int type, int index, Slide slide) {
        if (type != 3) {
            document.setChanged(true);
        }
        notifyChange(new SlideDocument(source, type, index, slide));
    }

    public void fireEvent(Object source, int type, int index, Slide slide) {
        fireDocumentEvent(source, type, index, slide);
    }

    /** Registers a handler with the drawing context of the application showing the document. */
    public void addHandler(ShapeChangeHandler handler) {
        Object ctx = DocumentModel.invoke(document.getHost(), "getDrawingContext", new Class<?>[0]);
        Object list = DocumentModel.invoke(ctx, "getListeners", new Class<?>[0]);
        if (list instanceof List) {
            ((List<Object>) list).add(handler);
        }
    }

    // ---- slides ----

    /** Makes the slide the current one and tells the views (type 3; index -1 when there is none). */
    public void selectSlide(Object source, Slide slide) {
        document.setCurrentSlide(slide);
        notifyChange(new SlideDocument(source == null ? this : source, 3, slide == null ? -1 : document.indexOf(slide), slide));
    }

    public void initSlide(Object host, Slide slide) {
        selectSlide(host, slide);
    }

    /** Adds the slide (a master to the masters) at the index. */
    public void insertSlide(Slide slide, int index) {
        document.addSlide(slide, index);
        fireDocumentEvent(this, 1, document.indexOf(slide), slide);
    }

    /** Applies the layout as a batch: the layout's own edit records it, the shapes' edits are not recorded. */
    public void applyLayout(Slide slide, LayoutKind layout) {
        AppLog.setBatchMode(true);
        DrawingOps.applyLayout(slide, layout);
        fireDocumentEvent(this, 6, document.indexOf(slide), slide);
        AppLog.setBatchMode(false);
    }

    /** Pastes slides (a slide or a list of them) after the target slide, or at the end. */
    public void pasteSlide(Object data, Slide target) {
        List<Object> list = new ArrayList<>();
        if (data instanceof Slide) {
            list.add(data);
        } else if (data instanceof List) {
            list.addAll((List<?>) data);
        }
        int index = target == null ? document.getSlideCount() : document.indexOf(target) + 1;
        for (Object o : list) {
            if (o instanceof Slide) {
                Slide s = ((Slide) o).copy();
                s.setDocument(document);
                s.refresh();
                insertSlide(s, index++);
            }
        }
    }

    /** Copies into the target document the masters the slides use and the target lacks. */
    public void mergeMasters(LinkedList slides, DocumentModel source, DocumentModel target) {
        for (Iterator it = slides.iterator(); it.hasNext();) {
            Slide s = (Slide) it.next();
            if (target.findMaster(s.getMasterId()) == null && source != null && source != target) {
                DocumentStyles m = source.findMaster(s.getMasterId());
                if (m != null) {
                    DocumentStyles copy = (DocumentStyles) m.copy();
                    copy.setDocument(target);
                    copy.refresh();
                    target.addSlide(copy, target.getMasterCount());
                    s.setMaster(copy);
                }
            }
        }
        fireDocumentEvent(this, 8, -1, null);
    }

    public void refresh(boolean all) {
        Slide s = document.getCurrentSlide();
        notifyChange(new SlideDocument(this, all ? 8 : 9, document.indexOf(s), s));
    }

    public void refreshSlide(Slide slide) {
        fireDocumentEvent(this, 9, document.indexOf(slide), slide);
    }

    public void updateSlide(Slide slide, int index) {
        fireDocumentEvent(this, 9, index < 0 ? document.indexOf(slide) : index, slide);
    }

    /** A master text style of the unit changed: the current slide is drawn again. */
    public void updateParagraph(int unit, PropertySet properties) {
        refreshSlide(document.getCurrentSlide());
    }

    public void restoreSnapshot(DocumentSnapshot snapshot) {
        snapshot.restore(document);
        fireDocumentEvent(this, 8, -1, null);
    }
}
