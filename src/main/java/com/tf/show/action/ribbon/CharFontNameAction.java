/*
 * Registers InputNoteCondition and NotePageCondition as this action's conditions, creating the
 * condition list first when it is still null.
 */
package com.tf.show.action.ribbon;

import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class CharFontNameAction extends ShowAction {

    public void actionPerformed(ActionEvent ev) {
    }

    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList();
        }
        conditions.add("InputNoteCondition");
        conditions.add("NotePageCondition");
    }
}
