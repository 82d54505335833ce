/*
 * Ribbon toggle that hands each click to a new UnderlineAction and shows whether the current
 * selection is underlined as its checked state.
 */
package com.tf.show.action.ribbon;

import com.tf.show.text.UnderlineAction;
import com.tf.show.uistate.SelectionBorderState;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.ui.TextFormat;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class CharUnderlineAction extends ShowAction {

    public void actionPerformed(ActionEvent ev) {
        new UnderlineAction().actionPerformed(ev);
    }

    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList();
        }
        conditions.add("RibbonCondition");
        conditions.add("InputNoteCondition");
        conditions.add("NotePageCondition");
    }

    public synchronized void onStateChanged(UIState state) {
        // The base handler runs for every state; selection states then also update the check mark.
        super.onStateChanged(state);
        if (state.isSelectionState()) {
            updateState(state);
        }
    }

    public void updateState(UIState state) {
        // The state is refreshed before its selection is read, a step CharBoldAction does not
        // take.
        state.refresh();
        SelectionBorderState rState = (SelectionBorderState) state;
        TextFormat sel = rState.getSelection();

        // Checked only when underline is exactly 1, whether or not the action is enabled.
        setChecked(sel.underline == 1);
    }
}
