package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: IncreaseIndentAction
// Description: Key action that calls toggleBullets on the OutlineTextEditor
//
class IncreaseIndentAction extends AbstractAction {
    private final OutlineTextEditor owner;

    // constructor
    IncreaseIndentAction(final OutlineTextEditor owner) {
        this.owner = owner;
    }

    /**
     * Marks the key event as handled and toggles bullets.
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // The flag is raised before toggleBullets runs. IndentAction takes this same path when
        // increasing in an OutlineTextEditor.
        owner.ignoreKeyEvent = true;
        owner.toggleBullets();
    }
}
