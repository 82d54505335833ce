/*
 * Applies the color given at construction to text in the slide's document pane. Each event builds
 * a ParagraphAttributes holding only that font color and passes it to
 * TextEditor.setCharacterAttributes.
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
 * Action to apply colors to selected text
 */
public class FontColorAction extends EditorAction {
    long color;

    /**
     * Creates a new instance of FontColorAction
     */
    public FontColorAction(long color) {
        super("font-color");
        this.color = color;
    }

    public void actionPerformed(ActionEvent e) {
        ShowDocumentPane editor = (ShowDocumentPane)TextEditor.getViewComponent(e).getSlideView();

        ParagraphAttributes attributes = new ParagraphAttributes();
        ParagraphProperties.setFontColor(attributes, color);

        ArrayList targets = null;
        // When doc parts are enabled, only FONT_COLOR is targeted; otherwise targets stays null.
        if(editor.isDocPartEnabled()) {
            targets = new ArrayList();
            targets.add(ParagraphProperties.FONT_COLOR);
        }

        TextEditor.setCharacterAttributes(editor, this, attributes, targets);
    }
}
