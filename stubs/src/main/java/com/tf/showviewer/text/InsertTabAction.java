// Stand-in for the platform viewer, typing a tab into a text box: written from the editor's calls.
package com.tf.showviewer.text;

import java.awt.event.ActionEvent;

public class InsertTabAction extends ShowTextAction {
    public InsertTabAction() {
        super("insert-tab");
    }

    public void actionPerformed(ActionEvent e) {
        TextComponent t = getTextComponent(e);
        if (t != null && t.isEditable()) {
            t.replaceSelection("\t");
        }
    }
}
