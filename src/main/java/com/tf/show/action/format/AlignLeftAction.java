/*
 * Applies alignment value 0 to the selected text and clears the selected flag of four other
 * alignment items by id. updateState keeps this action's selected flag equal to whether an active
 * state's selection has alignment 0. For an inactive state it calls the superclass instead.
 */
package com.tf.show.action.format;

import com.tf.show.text.AlignmentAction;
import com.tf.show.uistate.SelectionBorderState;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class AlignLeftAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        // Runs before the null check on the application, so the alignment is applied even when no
        // application is returned.
        AlignmentAction showalignmentaction = new AlignmentAction(0);
        showalignmentaction.actionPerformed(e);

        IShowApplication application = getApplication(e);
        if (application == null)
        	return;

        // deselect the other alignment commands
        application.setItemSelected(84, false);
        application.setItemSelected(85, false);
        application.setItemSelected(87, false);
        application.setItemSelected(86, false);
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
            updateLeftState(state);
        } else {
            super.updateState(state);
        }
    }

    public void updateLeftState(UIState state) {
        state.refresh();

        // This cast requires an active state to be a SelectionBorderState; otherwise it throws
        // ClassCastException.
        SelectionBorderState sbs = (SelectionBorderState) state;
        boolean shouldSelect = sbs.getSelection().alignment == 0;
        setSelected(shouldSelect);
    }
}
