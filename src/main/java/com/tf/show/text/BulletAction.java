package com.tf.show.text;

import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.EditorAction;
import com.tf.show.ui.ShowDocumentPane;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action to set the bullet attribute of text from the editor's bullet state
 */
public class BulletAction extends EditorAction {
    /**
     * Creates a new instance of BulletAction
     */
    public BulletAction() {
        super("bullet-list");
    }

    public void actionPerformed(ActionEvent e) {
        ShowDocumentPane editor = (ShowDocumentPane)TextEditor.getViewComponent(e).getSlideView();

        // Unlike BoldFontAction, this never flips the toolbar state; it only reads it.
        boolean bulleted = ((ShowDocumentPane)editor).getToolbarState().isSelected(82);

        ParagraphAttributes attributes = new ParagraphAttributes();
        ParagraphProperties.setBullet(attributes, bulleted);

        // set _targets
        ArrayList targets = null;
        // Targets stay null unless doc parts are enabled; when they are, only the bullet property
        // is listed.
        if(editor.isDocPartEnabled()) {
            targets = new ArrayList();
            targets.add(ParagraphProperties.BULLET);
        }

        // Applied as a block, like alignment, while bold and color go through setCharacterAttributes.
        TextEditor.setParagraphAttributes(editor, this, attributes, targets);
    }
}
