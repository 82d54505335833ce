/*
 * Sets italic on the selected text, taking the value from the pane's format-state flag.
 */
package com.tf.show.text;

import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.ShowTextAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class ItalicAction
        extends ShowTextAction {

    public ItalicAction() {
        super("font-italic");
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ShowDocumentPane pane 
            = (ShowDocumentPane) TextEditor.getViewComponent(actionEvent).getSlideView();
        
        // 144 is the italic flag of the pane's format state
        if (actionEvent.getSource() instanceof ShowDocumentPane) {
            pane.getFormatState().setFlag(144,
                    !pane.getFormatState().getFlag(144));
        }
        boolean italic = pane.getFormatState().getFlag(144);

        ParagraphAttributes attrs = new ParagraphAttributes();
        ParagraphProperties.setItalic(attrs, italic);
        ArrayList attributeKeys = null;
        // A multi-selection lists ITALIC as the key; otherwise the list is null.
        if (pane.isMultiSelection()) {
            attributeKeys = new ArrayList();
            attributeKeys.add(ParagraphProperties.ITALIC);
        }
        TextEditor.setCharacterAttributes(pane, this, attrs, attributeKeys);
    }
}
