package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: LevelShiftTabAction
//
// Description: Used in TextEditView to change the list level on shift+tab
//
class LevelShiftTabAction extends AbstractAction {

    private final TextEditView owner;

    // constructor
    LevelShiftTabAction(final TextEditView owner) {
        this.owner = owner;
    }

    /**
     * Marks the key event as handled and changes the list level.
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // processKeyEvent drops the next key only while AppLog is enabled. Shift+Tab passes
        // demote=true, so a bulleted paragraph start is demoted.
        owner.ignoreNextKey = true;
        owner.changeListLevel(e, true);
    }
}
