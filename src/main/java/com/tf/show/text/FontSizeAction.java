/*
 * Sets the selected text to the font size given at construction.
 */
package com.tf.show.text;

import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.ShowTextAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class FontSizeAction
        extends ShowTextAction {

    private int fontSize;

    public FontSizeAction(int fontSize) {
        super("fontsize");
        this.fontSize = fontSize;
    }

    public void actionPerformed(ActionEvent arg0) {
        ShowDocumentPane view 
            = (ShowDocumentPane) TextEditor.getViewComponent(arg0).getSlideView();
        ParagraphAttributes attrs = new ParagraphAttributes();
        // attrs carries the font size alone.
        ParagraphProperties.setFontSize(attrs, fontSize);
        ArrayList attributeKeys = null;
        // Only a multi-selection gets a key list, naming FONT_SIZE; a single selection passes null
        // to setCharacterAttributes.
        if (view.isMultiSelection()) {
            attributeKeys = new ArrayList();
            attributeKeys.add(ParagraphProperties.FONT_SIZE);
        }
        TextEditor.setCharacterAttributes(view, this, attrs, attributeKeys);
    }
}
