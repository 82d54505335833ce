/*
 * Inserts text from a dialog through ShowCommands.insertTextFromDialog for a ShowAppHost.
 * initConditions adds four condition names, including a note-input condition. updateState sets the
 * enabled flag straight from the UI state instead of deferring to the superclass.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DateAndTimeAction extends ShowAction {

    /**
     * Constructor
     */
    public DateAndTimeAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowAppHost) {
            ShowCommands.insertTextFromDialog((ShowAppHost)getApplication(e));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    protected void initConditions() {

        // A list that already exists is kept, and the four names below are appended to it in this
        // order.
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }

        conditions.add("SlideCountCondition");
        conditions.add("InputNoteCondition");
        conditions.add("SlideImageSelectCondition");
        conditions.add("FilterCondition");
    }

    /**
     * Sets whether the action is enabled based on the state.
     * @param state The state
     */
    public synchronized void updateState(UIState state) {

        // super.updateState is not called here. The result depends only on
        // state.isActionEnabled(), and setEnabled runs only when that value differs from the
        // current flag. For example, if the action is enabled and the state says false, it is
        // disabled; if both are true, nothing is called.
        if (isEnabled() != state.isActionEnabled()) {
            setEnabled(state.isActionEnabled());
        }
    }
}
