/*
 * Steps the selection's font size up or down, as chosen by increase, within one undo compound.
 */
package com.tf.show.text;

import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.text.ShowTextAction;

import java.awt.event.ActionEvent;

public class FontStepAction
        extends ShowTextAction {

    boolean increase;

    public FontStepAction(boolean increase) {
        // Both directions share the name increase-font; only the increase field tells them apart.
        super("increase-font");
        this.increase = increase;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ShowDocumentPane docPane 
            = (ShowDocumentPane) TextEditor.getViewComponent(actionEvent).getSlideView();
        
        // The compound makes every edit done by changeFontSize undo as one step; endCompound
        // must follow.
        docPane.getHost().getUndoManager().beginCompound();

        TextEditor.changeFontSize(docPane, this, actionEvent, increase);
        
        docPane.getHost().getUndoManager().endCompound();
    }
}
