/*
 * Ribbon toggle that hands each click to a new BulletAction and shows the selection's bullet flag
 * as its checked state.
 */
package com.tf.show.action.ribbon;

import com.tf.show.text.BulletAction;
import com.tf.show.uistate.SelectionBorderState;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.ui.TextFormat;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class BulletListAction extends ShowAction {

    /**
     * Adds AllHaveTextCondition and RibbonCondition, creating the condition list first if it is
     * still null.
     */
    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList();
        }
        conditions.add("AllHaveTextCondition");
        conditions.add("RibbonCondition");
    }

    public void actionPerformed(ActionEvent ev) {
        new BulletAction().actionPerformed(ev);
    }

    public synchronized void onStateChanged(UIState state) {
        // Selection states are handled only here and never reach super.onStateChanged; all other
        // states go to the base handler.
        if (state.isSelectionState()) {
            updateState(state);
        } else {
            super.onStateChanged(state);
        }
    }

    public void updateState(UIState state) {
        // The cast assumes every selection state is a SelectionBorderState.
        SelectionBorderState borderState = (SelectionBorderState) state;
        TextFormat sel = borderState.getSelection();

        // The check mark changes only while the action is enabled: a bullet value of 1 checks it,
        // and any other value clears it.
        if (isEnabled() == true) {
            setChecked(sel.bullet == 1);
        }
    }
}
