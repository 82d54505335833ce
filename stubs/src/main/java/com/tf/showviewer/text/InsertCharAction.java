// Stand-in for the platform viewer, typing a character into a text box: written from the editor's calls.
package com.tf.showviewer.text;

import java.awt.event.ActionEvent;

/** Types the event's action command (a character) into the text component it comes from. */
public class InsertCharAction extends ShowTextAction {
    public InsertCharAction() {
        super("insert-char");
    }

    public void actionPerformed(ActionEvent e) {
        TextComponent t = getTextComponent(e);
        String s = e.getActionCommand();
        if (t != null && t.isEditable() && s != null && !s.isEmpty()) {
            t.replaceSelection(s);
        }
    }
}
