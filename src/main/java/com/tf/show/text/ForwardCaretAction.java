/*
 * Moves the outline editor's caret forward one offset and scrolls to the line holding it.
 */
package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.tf.showviewer.util.ViewportUtil;

class ForwardCaretAction extends AbstractAction {
    
    private final OutlineTextEditor owner;

    ForwardCaretAction(OutlineTextEditor owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.ignoreKeyEvent = true;
        int current = owner.getDocument().getCaretOffset();
        int length = owner.getDocument().getLength();

        int newPos = current + 1;
        // The move needs newPos below the length: with length 5, offset 3 moves to 4, but offset 4
        // stays, since 5 is not below 5.
        if (length > newPos) {
            owner.getCaretController().moveTo(null , newPos);

            int line = ViewportUtil.findLine(owner.getLineModel(), newPos);
            if (line != -1) {
                owner.scrollToLine(line);
            }
        }
    }
}
