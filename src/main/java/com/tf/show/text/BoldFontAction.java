/*
 * Sets bold on text in the slide's document pane from toolbar state 143. It can toggle that state
 * first, then passes a ParagraphAttributes holding only bold to TextEditor.setCharacterAttributes,
 * optionally limited to the BOLD target.
 */
package com.tf.show.text;

import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.EditorAction;
import com.tf.show.ui.ShowDocumentPane;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action to set paragraph text to be bold
 */
public class BoldFontAction extends EditorAction {
    /**
     * Creates a new instance of BoldFontAction
     */
    public BoldFontAction() {
        super("font-bold");
    }

    public void actionPerformed(ActionEvent e) {
        ShowDocumentPane editor = (ShowDocumentPane)TextEditor.getViewComponent(e).getSlideView();

        // read before the bold state is toggled
        boolean isDocPartEnabled = editor.isDocPartEnabled();
        // Only events fired by the pane itself flip state 143; for other sources, such as a
        // toolbar button, the current state is used as is.
        if (e.getSource() instanceof ShowDocumentPane) {
            editor.getToolbarState().setSelected(143, !editor.getToolbarState().isSelected(143));
        }

        // Read after the possible flip, so a pane-fired event applies the toggled value.
        boolean bold = ((ShowDocumentPane)editor).getToolbarState().isSelected(143);

        ParagraphAttributes attributes = new ParagraphAttributes();
        ParagraphProperties.setBold(attributes, bold);

        // set _targets
        ArrayList targets = null;
        // The flag read earlier is used, not a fresh read.
        if (isDocPartEnabled) {
            targets = new ArrayList();
            targets.add(ParagraphProperties.BOLD);
        }

        TextEditor.setCharacterAttributes(editor, this, attributes, targets);
    }
}
