package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: LevelTabAction (for TextEditView)
//
// Description: Used in TextEditView to change the list level on tab
//
class LevelTabAction extends AbstractAction {

    private final TextEditView owner;

    // constructor
    LevelTabAction(final TextEditView owner) {
        this.owner = owner;
    }

    /**
     * Marks the key event as handled and changes the list level.
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // processKeyEvent drops the next key only while AppLog is enabled. Tab passes
        // demote=false, so a bulleted paragraph start is promoted.
        owner.ignoreNextKey = true;
        owner.changeListLevel(e, false);
    }
}
