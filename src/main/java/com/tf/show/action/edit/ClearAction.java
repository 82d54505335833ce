/*
 * Clears the editor selection of a ShowAppHost through ShowCommands.clearEditorSelection and
 * registers three condition names. Unlike most sibling actions, it overrides updateState so the
 * enabled flag simply mirrors the state's isActionEnabled value.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class ClearAction extends ShowAction {
  
  public void actionPerformed(ActionEvent e) {
    if (getApplication(e) instanceof ShowAppHost) {
      ShowCommands.clearEditorSelection((ShowAppHost) getApplication(e));
    }
  }
  
  protected void initConditions() {
    if (conditions == null) {
      conditions = new ArrayList<String>();
    }
    conditions.add("SlideCountCondition");
    conditions.add("ClearCondition");
    conditions.add("FilterCondition");
  }
  
  public synchronized void updateState(UIState uis) {
    
    // setEnabled runs only when the flag actually changes; the inherited updateState is never
    // invoked from this override.
    if (isEnabled() != uis.isActionEnabled())
      setEnabled(uis.isActionEnabled());
  }
}
