/*
 * Routes edits into one undo history limited to 255 steps. Edits pass through post to the edit
 * support and on to the undo manager, whose change events refresh "UndoRedoCondition". Wrapped
 * edits added with addToPending are gathered into one pending group. That group is ended and
 * posted as a single step before the next post, beginCompound, undo or redo. Compound steps open
 * with beginCompound, close with endCompound and may not nest.
 */
package com.tf.show.undo;

import com.tf.drawing.undo.DrawingUndoBase;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.sorter.SorterTarget;
import com.tf.show.undo.edit.UndoableWrapperEdit;
import com.tf.showviewer.util.AppLog;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

public class ShowUndoController {
    private ShowAppHost host;

    private UndoableEditSupport editSupport;
    private ShowUndoManager undoManager;
    private ShowUndoFactory undoFactory;
    
    private ShowDocUndoEdit pendingGroup;

    /**
     * Set while flushPending posts the pending group, so post does not flush again. Without it,
     * post would re-enter flushPending while pendingGroup is still set and post the same group
     * again.
     */
    boolean flushing = false;
    
    public ShowUndoController(ShowAppHost host) {
        this.host = host;

        editSupport = new ShowUndoEditSupport(this, host);
        
        undoManager = new ShowUndoManager(host);
        
        // The listener is added before setLimit, so the state change fired by setting the limit
        // already refreshes the undo condition.
        undoManager.addChangeListener(new UndoChangeListener(this));
        undoManager.setLimit(255);
        editSupport.addUndoableEditListener(undoManager);
        
        undoFactory = new ShowUndoFactory(host.getSlideView());
        // The document's drawing edits reach this controller through the factory.
        if (host.getDocument() != null) {
            // If there is no document at construction time, the factory is never registered with
            // the document's undo support.
            host.getDocument().getUndoSupport().setUndoFactory(undoFactory);
        }
    }
    
    public void post(UndoableEdit edit) {
        if(edit instanceof UndoContext) {
            if(edit instanceof ShowDocUndoEdit) {
                // A ShowDocUndoEdit still in progress reports canUndo as false and is rejected, so
                // end must be called first.
                if(!((ShowDocUndoEdit)edit).canUndo()) {
                    throw new IllegalStateException("Can't post SCompoundEidt is in progress : should call end");
                }
            }
        } else if(getUpdateLevel() <= 0) {
            throw new IllegalStateException("Can't post UndoableEidt");
        }

        if(!flushing) {
            flushPending();
        }
        
        editSupport.postEdit(edit);
    }

    public void beginCompound() {
        flushPending();
        
        // The flush above runs at update level zero, so the pending group enters the history as
        // its own step. A second beginCompound before endCompound throws.
        if (getUpdateLevel() != 0) {
            throw new IllegalStateException("Compound edit is in progress");
        }
        editSupport.beginUpdate();
    }

    public void endCompound() {
        if (getUpdateLevel() == 0) {
            throw new IllegalStateException("Compound edit is not created");
        }
        editSupport.endUpdate();
    }

    public int getUpdateLevel() {
        return editSupport.getUpdateLevel();
    }

    public void undo() {
        // Pending edits are flushed so they become the step being undone.
        flushPending();
        
        SorterTarget ss = host.getSlideView().getSorterPanel();
        SorterTarget os = host.getSlideView().getShowSlideView();
        
        ss.clearSelection();
        os.clearSelection();
        
        // A failed undo is logged and not rethrown.
        try {
            undoManager.undo();
        } catch(CannotUndoException e) {
            AppLog.logError(AppLog.getLogger(), "can not UNDO");
            AppLog.logException(e);
        }
    }

    public void redo() {
        // Pending edits are a new edit: flushed, they leave nothing to redo.
        flushPending();
        SorterTarget ss = host.getSlideView().getSorterPanel();
        SorterTarget os = host.getSlideView().getShowSlideView();
        
        ss.clearSelection();
        os.clearSelection();
        
        try {
            undoManager.redo();
        } catch(CannotRedoException e) {
            AppLog.logError(AppLog.getLogger(), "can not REDO");
            AppLog.logException(e);
        }
    }

    public boolean canUndo() {
        boolean canUndo = undoManager.canUndo();
        // A pending group counts as undoable even when the history is empty, because undo flushes
        // it first.
        if(!canUndo) canUndo = pendingGroup != null;
        return canUndo;
    }

    public boolean canRedo() {
        return pendingGroup == null && undoManager.canRedo();
    }

    public void discardAll() {
        pendingGroup = null;
        undoManager.discardAllEdits();
    }

    public void dispose() {
        discardAll();
        
        editSupport = null;
        undoManager = null;
        undoFactory = null;
    }
    
    public DrawingUndoBase getUndoFactory() {
        return undoFactory;
    }

    public void addToPending(UndoableWrapperEdit p) {
        if(pendingGroup == null) {
            pendingGroup = new ShowDocUndoEdit(host);
            // The undo manager fires no event for the pending group, so the condition is refreshed
            // here when the first edit makes undo possible.
            host.getUiState().refreshCondition("UndoRedoCondition");
        }
        
        pendingGroup.addEdit(p);
    }
    
    public void flushPending() {
        if(pendingGroup != null) {
            // The group is ended first because post rejects a ShowDocUndoEdit that is still in
            // progress.
            pendingGroup.end();
            
            flushing = true;
            post(pendingGroup);
            flushing = false;

            pendingGroup = null;
        }
    }

    static ShowAppHost getHost(ShowUndoController controller) {
        return controller.host;
    }

}
