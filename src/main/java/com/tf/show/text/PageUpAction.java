package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: PageUpAction (for TextEditView)
//
// Description: Used in TextEditView to call setRulerVisible(true)
//
class PageUpAction extends AbstractAction {

    private final TextEditView owner;

    // constructor
    PageUpAction(final TextEditView owner) {
        this.owner = owner;
    }

    /**
     * Handles the page up key.
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // Page Up only shows the ruler here. The key does not scroll or move the caret.
        owner.setRulerVisible(true);
    }
}
