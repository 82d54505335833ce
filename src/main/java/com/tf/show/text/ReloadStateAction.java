package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: ReloadStateAction
// Description: Key action that moves the cursor forward in the OutlineTextEditor
//
class ReloadStateAction extends AbstractAction {
    private final OutlineTextEditor owner;

    // constructor
    ReloadStateAction(final OutlineTextEditor owner) {
        this.owner = owner;
    }

    /**
     * Marks the key event as handled and moves the cursor forward.
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // The flag is raised before moveCursorForward runs, so it is already set while the owner
        // moves the cursor.
        owner.ignoreKeyEvent = true;
        owner.moveCursorForward();
    }
}
