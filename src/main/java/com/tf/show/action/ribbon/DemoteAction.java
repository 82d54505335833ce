/*
 * Hands each click to a new IndentAction built with false. Its enabled state follows the ribbon's
 * outline level rather than the base condition handling.
 */
package com.tf.show.action.ribbon;

import com.tf.show.text.IndentAction;
import com.tf.show.uistate.RibbonConditionState;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DemoteAction extends ShowAction {

    public void actionPerformed(ActionEvent ev) {
        new IndentAction(false).actionPerformed(ev);
    }

    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList();
        }
        conditions.add("IndentableCondition");
    }

    public synchronized void onStateChanged(UIState state) {
        // A RibbonConditionState is handled only here and never reaches super.onStateChanged.
        if (state instanceof RibbonConditionState) {
            RibbonConditionState rs = (RibbonConditionState) state;

            int level = rs.getRibbonCondition().level;
            // Enabled when the level is neither -2 nor 0: for example, level 3 enables it and
            // level 0 disables it. setEnabled runs only when that result differs.
            if (isEnabled() != (level != -2 && level != 0)) {
                setEnabled(level != -2 && level != 0);
            }
        } else {
            super.onStateChanged(state);
        }
    }
}
