package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: EnterAction (for TextEditView)
//
// Description: Used in TextEditView to handle the enter key
//
class EnterAction extends AbstractAction {

    private final TextEditView owner;

    // constructor
    EnterAction(final TextEditView owner) {
        this.owner = owner;
    }

    /**
     * Marks the key event as handled and handles the enter key.
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // The flag is raised first. In single-paragraph text handleEnter inserts a soft break
        // instead of a new paragraph.
        owner.ignoreNextKey = true;
        owner.handleEnter(e);
    }
}
