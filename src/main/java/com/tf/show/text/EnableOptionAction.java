package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: EnableOptionAction
// Description: Key action that calls backspaceOrDelete(true) on the OutlineTextEditor
//
class EnableOptionAction extends AbstractAction {
    private final OutlineTextEditor owner;

    // constructor
    EnableOptionAction(final OutlineTextEditor owner) {
        this.owner = owner;
    }

    /**
     * Marks the key event as handled and calls backspaceOrDelete(true).
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // The flag is raised before backspaceOrDelete(true) runs, so it is already set while the
        // owner edits the text.
        owner.ignoreKeyEvent = true;
        owner.backspaceOrDelete(true);
    }
}
