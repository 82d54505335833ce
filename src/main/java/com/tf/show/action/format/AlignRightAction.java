/*
 * Applies alignment value 2 to the selected text, then clears the selected flag of four other
 * alignment items by id. updateState selects this action when an active state's current selection
 * has alignment 2. When the state is inactive it falls back to the superclass.
 */
package com.tf.show.action.format;

import com.tf.show.text.AlignmentAction;
import com.tf.show.uistate.SelectionBorderState;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class AlignRightAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        // The change is made before the application lookup and the null check, so it takes effect
        // even when getApplication returns null.
        AlignmentAction showaction = new AlignmentAction(2);
        showaction.actionPerformed(e);
        
        IShowApplication application = getApplication(e);
        if (application == null) 
        	return;
        
        // deselect the other alignment commands
        application.setItemSelected(83, false);
        application.setItemSelected(84, false);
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
            updateRightState(state);
        } else {
            super.updateState(state);
        }
    }

    public void updateRightState(UIState state) {
        state.refresh();
        
        // An active state is cast without a check, so it must be a SelectionBorderState, or
        // ClassCastException is thrown.
        SelectionBorderState sbs = (SelectionBorderState) state;
        boolean shouldSelect = sbs.getSelection().alignment == 2;
        setSelected(shouldSelect);
    }
}
