package com.tf.show.action.tools;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Opens the AutoCorrect dialog
 */
public class AutoCorrectAction extends ShowAction {
    /**
     * Registers the names of the conditions checked for this action
     */
    protected void initConditions() {
        // The list is created only when absent, so names already registered are kept and this one
        // is appended after them.
        if (conditions == null) {
            conditions = new ArrayList();
        }
        conditions.add("FilterCondition");
    }

    /**
     * Opens the AutoCorrect dialog
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
        // Applications that are not a ShowAppHost are ignored without any error.
        if (getApplication(e) instanceof ShowAppHost) {
            ShowCommands.showAutoCorrectDialog((ShowAppHost) getApplication(e));
        }
    }
}
