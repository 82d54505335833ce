/*
 * Applies alignment value 4 to the selected text. It sets the items' selected flags directly: item
 * 87 is set to true and four others to false. updateState marks this action selected only when an
 * active state's selection reports alignment 4. Inactive states are left to the superclass.
 */
package com.tf.show.action.format;

import com.tf.show.text.AlignmentAction;
import com.tf.show.uistate.SelectionBorderState;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class AlignDistributedAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        // The alignment change comes first and depends only on the event, so it runs even if
        // getApplication later returns null.
        AlignmentAction showalignmentaction = new AlignmentAction(4);
        showalignmentaction.actionPerformed(e);

        IShowApplication application = getApplication(e);
        if (application == null) 
        	return;

        // select this command and deselect the other alignment commands
        application.setItemSelected(87, true);
        application.setItemSelected(83, false);
        application.setItemSelected(84, false);
        application.setItemSelected(85, false);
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
            updateDistributedState(state);
        } else {
            super.updateState(state);
        }
    }

    public void updateDistributedState(UIState state) {
        state.refresh();

        // An active state is expected to be a SelectionBorderState; any other type makes this cast
        // throw ClassCastException.
        SelectionBorderState sbs = (SelectionBorderState) state;
        boolean shouldSelect = sbs.getSelection().alignment == 4;
        setSelected(shouldSelect);
    }
}
