package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: ShiftEnterAction
// Description: Used in TextEditView to insert a line break on shift+enter
//
class ShiftEnterAction extends AbstractAction {
    private final TextEditView owner;

    // constructor
    ShiftEnterAction(final TextEditView owner) {
        this.owner = owner;
    }

    /**
     * Marks the key event as handled and inserts a line break.
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // The flag is raised first. insertLineBreak ignores the event and simply calls
        // insertNewLine on the view.
        owner.ignoreNextKey = true;
        owner.insertLineBreak(e);
    }
}
