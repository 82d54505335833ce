/*
 * Applies alignment value 3 to the selected text and clears the selected flag of four other
 * alignment items by id. On an active UI state, updateState refreshes it and selects this action
 * when the selection's alignment equals 3. The superclass handles inactive states.
 */
package com.tf.show.action.format;

import com.tf.show.text.AlignmentAction;
import com.tf.show.uistate.SelectionBorderState;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class AlignJustifyAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        // This runs before the application lookup, so the text change does not depend on an
        // application being found.
        AlignmentAction showalignmentaction = new AlignmentAction(3);
        showalignmentaction.actionPerformed(e);

        IShowApplication application = getApplication(e);
        if (application == null) 
        	return;

        // deselect the other alignment commands
        application.setItemSelected(83, false);
        application.setItemSelected(84, false);
        application.setItemSelected(85, false);
        application.setItemSelected(87, false);
    }

    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("SlideCountCondition");
        conditions.add("SlideSelectCondition");
        conditions.add("InputNoteCondition");
        conditions.add("NotePageCondition");
        conditions.add("RibbonCondition");
    }

    public synchronized void updateState(UIState state) {
        if (state.isActive()) {
            updateJustifyState(state);
        } else {
            super.updateState(state);
        }
    }

    public void updateJustifyState(UIState state) {
        state.refresh();

        // This cast assumes every active state handed to updateState is a SelectionBorderState;
        // any other type throws ClassCastException.
        SelectionBorderState sbs = (SelectionBorderState) state;
        boolean shouldSelect = sbs.getSelection().alignment == 3;
        setSelected(shouldSelect);
    }
}
