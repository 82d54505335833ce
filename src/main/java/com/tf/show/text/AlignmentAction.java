/*
 * Applies the alignment given at construction to paragraphs in the slide's document pane. Each
 * event builds a fresh ParagraphAttributes holding only that alignment and passes it to
 * TextEditor.setParagraphAttributes.
 */
package com.tf.show.text;

import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.EditorAction;
import com.tf.show.ui.ShowDocumentPane;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 *
 * * Action to set paragraph text alignment.
 */
public class AlignmentAction extends EditorAction {
    private int alignment;

    /**
     * Creates a new instance of AlignmentAction
     */
    public AlignmentAction(int alignment) {
        super("alignment");
        this.alignment = alignment;
    }

    public void actionPerformed(ActionEvent e) {
        ShowDocumentPane editor = (ShowDocumentPane)TextEditor.getViewComponent(e).getSlideView();

        ParagraphAttributes attributes = new ParagraphAttributes();
        ParagraphProperties.setAlignment(attributes, alignment);

        // set _targets
        ArrayList targets = null;
        // When doc parts are enabled, the change is limited to the ALIGNMENT property; otherwise a
        // null target list is passed on.
        if(editor.isDocPartEnabled()) {
            targets = new ArrayList();
            targets.add(ParagraphProperties.ALIGNMENT);
        }

        TextEditor.setParagraphAttributes(editor, this, attributes, targets);
    }
}
