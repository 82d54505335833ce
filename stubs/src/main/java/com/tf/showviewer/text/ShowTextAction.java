// Stand-in for the platform viewer, an action on the text box of a document pane: written from the editor's calls.
package com.tf.showviewer.text;

import java.awt.event.ActionEvent;

public abstract class ShowTextAction extends EditorAction {
    public ShowTextAction(String name) {
        super(name);
    }

    /** The text box the action works on (for a button's event, the one that has the focus), or null. */
    protected ShowTextComponent findTextView(ActionEvent e) {
        TextComponent t = getTextComponent(e);
        t = t == null && e != null ? getTextComponent(null) : t;
        return t instanceof ShowTextComponent ? (ShowTextComponent) t : null;
    }

    protected TextDocument getDocument(ShowTextComponent view) {
        return view.getDocument();
    }
}
