/*
 * Holds a kind, before and after attribute maps and a target list from construction. On each event
 * it passes them unchanged to TextEditor.applyTextStyle for the slide's document pane.
 */
package com.tf.show.text;

import com.tf.showviewer.text.EditorAction;
import com.tf.showviewer.text.AttributeMap;
import com.tf.show.ui.ShowDocumentPane;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 *  ParagraphDialogAction should be used to dispatch
 *  change paragraph actions to the appropriate text editor.
 */
public class ParagraphDialogAction extends EditorAction {

    int kind;
    AttributeMap before;
    ArrayList targets;
    AttributeMap after;

    /**
     * Creates a new instance of ParagraphDialogAction
     */
    public ParagraphDialogAction(int kind, AttributeMap before, ArrayList targets, AttributeMap after) {
        super("dlg_para");

        this.before = before;
        this.targets = targets;
        this.after = after;

        this.kind = kind;

    }

    public void actionPerformed(ActionEvent e) {
        ShowDocumentPane textEditor = (ShowDocumentPane)TextEditor.getViewComponent(e).getSlideView();

        // A read-only model returns early, so applyTextStyle is never called for it.
        if(textEditor.getModel().isReadOnly()) {
            return;
        }

        TextEditor.applyTextStyle(textEditor, kind, before, targets, after);
    }
}
