/*
 * Hands each event to a new FontStepAction built with true, and registers TextEditableCondition,
 * creating the condition list when it is still null.
 */
package com.tf.show.action.ribbon;

import com.tf.show.text.FontStepAction;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class IncreaseFontAction extends ShowAction {

    public void actionPerformed(ActionEvent ev) {
        new FontStepAction(true).actionPerformed(ev);
    }

    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList();
        }
        conditions.add("TextEditableCondition");
    }
}
