/*
 * Opens header and footer editing through ShowCommands.editHeaderFooter, which is how a slide
 * number is inserted. It carries five conditions, one of them for the slide sorter. updateState
 * mirrors state.isActionEnabled() without calling the superclass.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * An action for Insert Slide Number.
 */
public class SlideNumberAction extends ShowAction {

    /**
     * Constructor
     */
    public SlideNumberAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        if (getApplication(e) instanceof ShowAppHost) {
            ShowCommands.editHeaderFooter((ShowAppHost)getApplication(e));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    protected void initConditions() {

        // An existing list is kept, and the five names below are appended in order.
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("SlideCountCondition");
        conditions.add("InputNoteCondition");
        conditions.add("SlideImageSelectCondition");
        conditions.add("SlideSorterCondition");
        conditions.add("FilterCondition");
    }

    /**
     * Sets whether the action is enabled based on the state.
     * @param state The state
     */
    public synchronized void updateState(UIState state) {

        // The enabled flag follows state.isActionEnabled() alone. The setEnabled call is skipped
        // when the values already match.
        if (isEnabled() != state.isActionEnabled()) {
            setEnabled(state.isActionEnabled());
        }
    }
}
