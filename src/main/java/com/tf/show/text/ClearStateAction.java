package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: ClearStateAction
// Description: Key action that inserts a line break in the OutlineTextEditor
//
class ClearStateAction extends AbstractAction {
    private final OutlineTextEditor owner;

    // constructor
    ClearStateAction(final OutlineTextEditor owner) {
        this.owner = owner;
    }

    /**
     * Marks the key event as handled and inserts a line break.
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // The flag is raised before insertLineBreak runs, so it is already set while the line
        // break is inserted.
        owner.ignoreKeyEvent = true;
        owner.insertLineBreak();
    }
}
