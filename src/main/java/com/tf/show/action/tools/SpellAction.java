package com.tf.show.action.tools;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Starts the spell checker
 */
public class SpellAction extends ShowAction {
    /**
     * Registers the names of the conditions checked for this action
     */
    protected void initConditions() {
        // Created only when absent, so names registered earlier survive.
        if (conditions == null) {
            conditions = new ArrayList();
        }

        // Three condition names are appended, in this order.
        conditions.add("FilterCondition");
        conditions.add("NotePageCondition");
        conditions.add("NotMasterCondition");
    }

    /**
     * Starts the spell checker
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
        // Applications that are not a ShowAppHost get no spell checker and no error.
        if (getApplication(e) instanceof ShowAppHost) {
            ShowCommands.showSpellChecker((ShowAppHost) getApplication(e));
        }
    }
}
