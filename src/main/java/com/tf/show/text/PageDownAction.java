package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
// Name: PageDownAction (for TextEditView)
//
// Description: Used in TextEditView to call setRulerVisible(false)
//
class PageDownAction extends AbstractAction {

    private final TextEditView owner;

    // constructor
    PageDownAction(final TextEditView owner) {
        this.owner = owner;
    }

    /**
     * Handles the page down key.
     *
     * @param e ActionEvent from key input
     */
    @Override
	public void actionPerformed(final ActionEvent e) {
        // Page Down only hides the ruler here. The key does not scroll or move the caret.
        owner.setRulerVisible(false);
    }
}
