/*
 * Redoes through ShowCommands.redo for a ShowAppHost. For a ShowMediaState, the enabled flag
 * follows isMediaPaused without consulting the superclass; every other state type is passed to the
 * inherited updateState.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.uistate.ShowMediaState;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class RedoAction extends ShowAction {

  public RedoAction() {
    super();  
  }
  
  protected void initConditions() {
    if (conditions == null) {
      conditions = new ArrayList<String>();
    }
    conditions.add("FilterCondition");
    conditions.add("UndoRedoCondition");
  }

  public void actionPerformed (ActionEvent e) {
    if (getApplication(e) instanceof ShowAppHost){
      ShowCommands.redo((ShowAppHost) getApplication(e));
    }
  }
  
  public synchronized void updateState(UIState uis) {
    // A ShowMediaState bypasses super.updateState entirely, so the conditions registered above do
    // not affect the flag in that case; setEnabled runs only on a change.
    if (uis instanceof ShowMediaState) {
      ShowMediaState state = (ShowMediaState) uis;
      if (isEnabled() != state.isMediaPaused()) {
        setEnabled(state.isMediaPaused());
      }
    } else {
      super.updateState(uis);
    }
  }  
}
