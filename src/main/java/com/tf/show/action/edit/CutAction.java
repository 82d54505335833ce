/*
 * Cuts the current selection of a ShowAppHost through ShowCommands.cutSelection, ignoring events
 * from other application types, and appends the same three condition names that CopyAction uses.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class CutAction extends ShowAction {

  public void actionPerformed(ActionEvent e) {
    if (getApplication(e) instanceof ShowAppHost){
      ShowCommands.cutSelection((ShowAppHost)getApplication(e));
    }
  }

  protected void initConditions() {
	  // Lazy creation keeps any entries that are already in the inherited list.
	  if (conditions == null) {
		  conditions = new ArrayList<String>();
	 }
    conditions.add("SlideCountCondition");
    conditions.add("SelectCondition");
    conditions.add("FilterCondition");
  }
}
