package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: ResetOwnerAction
// Description: Key action that inserts a break in the OutlineTextEditor
//
class ResetOwnerAction extends AbstractAction {
    private final OutlineTextEditor owner;

    // constructor
    ResetOwnerAction(final OutlineTextEditor owner) {
        this.owner = owner;
    }

    /**
     * Marks the key event as handled and inserts a break.
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // The flag is raised before insertBreak runs, so it is already set while the owner handles
        // the break.
        owner.ignoreKeyEvent = true;
        owner.insertBreak();
    }
}
