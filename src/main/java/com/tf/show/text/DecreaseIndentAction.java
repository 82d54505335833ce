package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: DecreaseIndentAction
// Description: Key action that calls toggleNumbering on the OutlineTextEditor
//
class DecreaseIndentAction extends AbstractAction {
    private final OutlineTextEditor owner;

    // constructor
    DecreaseIndentAction(final OutlineTextEditor owner) {
        this.owner = owner;
    }

    /**
     * Marks the key event as handled and toggles numbering.
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // The flag is raised before toggleNumbering runs. IndentAction takes this same path when
        // decreasing in an OutlineTextEditor.
        owner.ignoreKeyEvent = true;
        owner.toggleNumbering();
    }
}
