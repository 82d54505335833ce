/*
 * Moves the outline editor's caret back one offset and scrolls to the line holding it.
 */
package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.tf.showviewer.util.ViewportUtil;

class BackwardCaretAction extends AbstractAction {

    private final OutlineTextEditor owner;

    BackwardCaretAction(OutlineTextEditor owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.ignoreKeyEvent = true;
        int current = owner.getDocument().getCaretOffset();

        // At offset 0 nothing happens; from offset 7 the caret goes to 6, and the view scrolls
        // only when findLine returns a line other than -1.
        if (0 < current) {
            int newPos = current - 1;
            owner.getCaretController().moveTo(null, current - 1);
            int line = ViewportUtil.findLine(owner.getLineModel(), newPos);
            if (line != -1) {
                owner.scrollToLine(line);
            }
        }
    }
}
