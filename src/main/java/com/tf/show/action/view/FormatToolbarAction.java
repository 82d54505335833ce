package com.tf.show.action.view;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Toggles the formatting toolbar
 */
public class FormatToolbarAction extends ShowAction {
    /**
     * Registers the names of the conditions checked for this action
     */
    protected void initConditions() {
        // Created only when absent, so names added earlier are kept.
        if (conditions == null) {
            conditions = new ArrayList();
        }
        conditions.add("FilterCondition");
        // The toggle checks the shape-editable-view condition as well as the filter.
        conditions.add("ShapeEditableViewCondition");
    }

    /**
     * Toggles the formatting toolbar
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowAppHost) {
            // Does nothing for applications that are not a ShowAppHost.
            ShowCommands.toggleGrid((ShowAppHost) getApplication(e));
        }
    }

    /**
     * Delegates to the superclass
     * @param editing the new state
     */
    public void setEditing(boolean editing) {
        super.setEditing(editing);
    }
}
