/*
 * Repeats the last search on a ShowAppHost through ShowCommands.findNext; only NotMasterCondition
 * is registered, so it has fewer conditions than FindAction.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class FindRepeatAction extends ShowAction {

  public FindRepeatAction() {
    super();  
  }
  
  protected void initConditions() {
    // Created lazily so that an existing inherited list is extended rather than replaced.
    if (conditions == null) {
      conditions = new ArrayList<String>();
    }
    conditions.add("NotMasterCondition");
  }

  public void actionPerformed (ActionEvent e) {
    if (getApplication(e) instanceof ShowAppHost){     
      ShowCommands.findNext((ShowAppHost) getApplication(e));
    }
  }
}
