package com.tf.show.action.view;

import com.tf.show.ui.dlg.HeaderFooterDialog;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Shows the Header/Footer dialog
 */
public class HeaderFooterAction extends ShowAction {
    /**
     * Shows the Header/Footer dialog
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
        // Any application is passed to the dialog, with no ShowAppHost check.
        new HeaderFooterDialog(getApplication(e)).setVisible(true);
    }

    /**
     * Registers the names of the conditions checked for this action
     */
    protected void initConditions() {
        // Created only when absent; five names are then appended in this order.
        if (conditions == null) {
            conditions = new ArrayList();
        }
        conditions.add("SlideCountCondition");
        conditions.add("InputNoteCondition");
        conditions.add("SlideImageSelectCondition");
        conditions.add("SlideSorterCondition");
        conditions.add("FilterCondition");
    }

    /**
     * Updates the action to the state of the application
     * @param state state of the application
     */
    public synchronized void updateState(UIState state) {
        // Only the enabled flag is taken from the state, and setEnabled runs only when it differs.
        if (isEnabled() != state.isEnabled()) {
            setEnabled(state.isEnabled());
        }
    }
}
