/*
 * Applies alignment value 1 to the selected text and keeps the alignment items' selected flags in
 * step. actionPerformed hands the change to a new AlignmentAction and then clears four other items
 * by id. updateState marks this item selected when an active state's selection has alignment 1,
 * and otherwise defers to the superclass.
 */
package com.tf.show.action.format;

import com.tf.show.text.AlignmentAction;
import com.tf.show.uistate.SelectionBorderState;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class AlignCenterAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        // The alignment change uses only the event and runs before the null check, so it still
        // happens when no application is found.
        AlignmentAction showaction = new AlignmentAction(1);
        showaction.actionPerformed(e);

        IShowApplication application = getApplication(e);
        if (application == null) 
        	return;

        // deselect the other alignment commands
        application.setItemSelected(83, false);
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
            updateCenterState(state);
        } else {
            super.updateState(state);
        }
    }

    public void updateCenterState(UIState state) {
        state.refresh();

        // When the state is active it must be a SelectionBorderState, or this cast throws
        // ClassCastException.
        SelectionBorderState sbs = (SelectionBorderState) state;
        boolean shouldSelect = sbs.getSelection().alignment == 1;
        setSelected(shouldSelect);
    }
}
