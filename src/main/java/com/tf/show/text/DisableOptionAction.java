package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: DisableOptionAction
// Description: Key action that calls backspaceOrDelete(false) on the OutlineTextEditor
//
class DisableOptionAction extends AbstractAction {
    private final OutlineTextEditor owner;

    // constructor
    DisableOptionAction(final OutlineTextEditor owner) {
        this.owner = owner;
    }

    /**
     * Marks the key event as handled and calls backspaceOrDelete(false).
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // The flag is raised before backspaceOrDelete(false) runs, so it is already set while the
        // owner edits the text.
        owner.ignoreKeyEvent = true;
        owner.backspaceOrDelete(false);
    }
}
