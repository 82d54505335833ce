/*
 * Ribbon toggle that hands each click to a new BoldFontAction and shows whether the current
 * selection is bold as its checked state.
 */
package com.tf.show.action.ribbon;

import com.tf.show.text.BoldFontAction;
import com.tf.show.uistate.SelectionBorderState;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.ui.TextFormat;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class CharBoldAction extends ShowAction {

    public void actionPerformed(ActionEvent ev) {
        new BoldFontAction().actionPerformed(ev);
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
        SelectionBorderState rState = (SelectionBorderState) state;
        TextFormat sel = rState.getSelection();

        // Checked only when bold is exactly 1. Unlike BulletListAction, this runs whether or not
        // the action is enabled.
        setChecked(sel.bold == 1);
    }
}
