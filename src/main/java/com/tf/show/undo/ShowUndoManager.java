/*
 * Extends the standard undo manager so that registered change listeners are told after each change
 * to the history. These changes are setting the limit, discarding, undo, redo and adding an edit.
 * addUndoEdit feeds an UndoContext edit in as an event from the host, after checking that any
 * compound edit has been ended.
 */
package com.tf.show.undo;

import com.tf.show.ShowAppHost;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

public class ShowUndoManager extends UndoManager {

    protected EventListenerList listeners = new EventListenerList();
    protected ChangeEvent changeEvent;
    
    private ShowAppHost host;

    public ShowUndoManager(ShowAppHost host) {
        super();
        this.host = host;
    }

    public synchronized void setLimit(int limit) {
        super.setLimit(limit);
        fireStateChanged();
    }

    public synchronized void discardAllEdits() {
        super.discardAllEdits();
        fireStateChanged();
    }

    public synchronized void undo() throws CannotUndoException {
        super.undo();
        fireStateChanged();
    }

    public synchronized void redo() throws CannotRedoException {
        super.redo();
        fireStateChanged();
    }

    public synchronized boolean addEdit(UndoableEdit sEdit) {
        // Listeners are notified even when addEdit returns false and the edit was not taken.
        boolean result = super.addEdit(sEdit);
        fireStateChanged();
        return result;
    }
    
    public void addChangeListener(ChangeListener l) {
        listeners.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listeners.remove(ChangeListener.class, l);
    }

    protected void fireStateChanged() {
        // The listener array alternates class entries and listeners; the instanceof test skips the
        // class entries and calls each ChangeListener.
        Object[] listeners = this.listeners.getListenerList();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] instanceof ChangeListener) {
                // One ChangeEvent with this manager as its source is created on first use and
                // reused after that.
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener) listeners[i]).stateChanged(changeEvent);
            }
        }
    }
    
    public void addUndoEdit(UndoContext edit) {
        if(edit instanceof ShowDocUndoEdit) {
            if (!((ShowDocUndoEdit)edit).canUndo()) {
                throw new IllegalStateException("Can't add SCompoundEidt : should call end");
            }
        }
        
        // undoableEditHappened adds the edit through addEdit, so listeners are notified here as
        // well.
        this.undoableEditHappened(new UndoableEditEvent(host, (UndoableEdit)edit));
    }
}
