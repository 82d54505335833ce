/*
 * Opens the page setup dialog for a ShowAppHost through ShowCommands.showPageSetupDialog and
 * registers only FilterCondition.
 */
package com.tf.show.action.file;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class PageSetupAction extends ShowAction {
  
  protected void initConditions() {
	  // Appends to the inherited list, creating it when null.
	  if (conditions == null) {
		  conditions = new ArrayList<String>();
	 }
    conditions.add("FilterCondition");
  }
  
  public void actionPerformed(ActionEvent e) {
    if (getApplication(e) instanceof ShowAppHost){
      ShowCommands.showPageSetupDialog((ShowAppHost) getApplication(e));
    }
  }
}
