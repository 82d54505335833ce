/*
 * Re-evaluates "UndoRedoCondition" on every change event from the undo manager, so undo and redo
 * availability follows the history.
 */
package com.tf.show.undo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class UndoChangeListener implements ChangeListener {

    private final ShowUndoController controller;

    UndoChangeListener(ShowUndoController controller) {
        this.controller = controller;
    }
    
    public void stateChanged(ChangeEvent ev) {
        ShowUndoController.getHost(controller).getUiState().refreshCondition("UndoRedoCondition");
    }

}
