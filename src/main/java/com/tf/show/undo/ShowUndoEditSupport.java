/*
 * Makes each compound opened through beginUpdate a ShowDocUndoEdit, so a compound step records the
 * host's current page and view for restore.
 */
package com.tf.show.undo;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEditSupport;

class ShowUndoEditSupport extends UndoableEditSupport {

    private final ShowUndoController controller;

    ShowUndoEditSupport(ShowUndoController controller, Object source) { 
        super(source);
        this.controller = controller;
    }
 
    protected CompoundEdit createCompoundEdit() {
        return new ShowDocUndoEdit(ShowUndoController.getHost(controller));
    }
}
