package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: BackspaceAction (for TextEditView)
// Description: Used in TextEditView to backspace
//
class BackspaceAction extends AbstractAction {

    private final TextEditView owner;

    // constructor
    BackspaceAction(final TextEditView owner) {
        this.owner = owner;
    }

    /**
     * Marks the key event as handled and handles the backspace key.
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // processKeyEvent drops the next key only while AppLog is enabled. handleBackspace may
        // change bullets instead of deleting.
        owner.ignoreNextKey = true;
        owner.handleBackspace(e);
    }
}
