package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: EscapeAction (for TextEditView)
//
// Description: Used in TextEditView to leave text editing
//
class EscapeAction extends AbstractAction {

    private final TextEditView owner;

    // constructor
    EscapeAction(final TextEditView owner) {
        this.owner = owner;
    }

    /**
     * Marks the key event as handled and leaves text editing.
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // The flag is raised first. openEditDialog collapses the selection to 0 and hands focus to
        // the slide editor.
        owner.ignoreNextKey = true;
        owner.openEditDialog();
    }
}
