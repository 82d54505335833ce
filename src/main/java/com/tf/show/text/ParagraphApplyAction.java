package com.tf.show.text;

import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.EditorAction;
import com.tf.show.ui.ShowDocumentPane;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 *  Action to apply applyable attributes of ParagraphAttributes to the selected paragraph of the text editor.
 */
public class ParagraphApplyAction extends EditorAction {

    ParagraphAttributes attributes;
    ArrayList targets;

    /**
     * Creates a new instance of ParagraphApplyAction
     */
    public ParagraphApplyAction(ParagraphAttributes attributes, ArrayList targets) {
        super("dlg_para");
         this.attributes = attributes;
         this.targets = targets;
    }

    public void actionPerformed(ActionEvent e) {
        ShowDocumentPane textEditor = (ShowDocumentPane)TextEditor.getViewComponent(e).getSlideView();
        // Attributes and targets are applied as given at construction, targets possibly null; no
        // read-only check is made here.
        TextEditor.setParagraphAttributes(textEditor, this, attributes, targets);
    }
}
