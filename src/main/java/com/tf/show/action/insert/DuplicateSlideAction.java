/*
 * Duplicates slides through ShowCommands.duplicateSlides when invoked from a ShowAppHost. Its
 * condition names add a duplicatable check and a not-master check to the slide-count and filter
 * checks. updateState copies the enabled flag from the UI state without calling the superclass.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * An action for Insert Duplicate Slide
 */
public class DuplicateSlideAction extends ShowAction {

    /**
     * Constructor
     */
    public DuplicateSlideAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowAppHost) {
            ShowCommands.duplicateSlides((ShowAppHost)getApplication(e));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    protected void initConditions() {

        // The list is reused if present, so these four names extend, rather than replace, whatever
        // conditions were set earlier.
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }

        conditions.add("SlideCountCondition");
        conditions.add("DuplicatableCondition");
        conditions.add("NotMasterCondition");
        conditions.add("FilterCondition");
    }

    /**
     * Sets whether the action is enabled based on the state.
     * @param state The state
     */
    public synchronized void updateState(UIState state) {

        // setEnabled is called only on a real change. If isEnabled() is false and
        // state.isActionEnabled() is true, it becomes true; equal values leave the action
        // untouched.
        if (isEnabled() != state.isActionEnabled()) {
            setEnabled(state.isActionEnabled());
        }
    }
}
