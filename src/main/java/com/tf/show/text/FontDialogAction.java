package com.tf.show.text;

import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.ShowTextAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Reapplies the attribute set captured at construction; attributeKeys is passed on as given, so a
 * null list reaches setCharacterAttributes unchanged.
 */
public class FontDialogAction extends ShowTextAction {
    
    PropertySet attributeSet;
    
    ArrayList attributeKeys;
    
    public FontDialogAction(PropertySet attributeSet, ArrayList attributeKeys) {
        super("font-dlg");
        this.attributeSet = attributeSet;
        this.attributeKeys = attributeKeys;
    }
    
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        ShowDocumentPane view = (ShowDocumentPane) TextEditor.getViewComponent(actionEvent).getSlideView();
        TextEditor.setCharacterAttributes(view, this, attributeSet, attributeKeys);
    }
    
}
