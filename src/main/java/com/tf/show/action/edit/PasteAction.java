/*
 * Pastes into a ShowAppHost through ShowCommands.pasteFromClipboard and registers only
 * FilterCondition and PastableCondition; unlike copy and cut, it adds no SlideCountCondition.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class PasteAction extends ShowAction {

  public PasteAction() {
    super();  
  }
  
  protected void initConditions() {
    // A null list is created here; otherwise the two names are appended to what is already
    // present.
    if (conditions == null) {
      conditions = new ArrayList<String>();
    }
    conditions.add("FilterCondition");
    conditions.add("PastableCondition");
  }

  public void actionPerformed (ActionEvent e) {
    if (getApplication(e) instanceof ShowAppHost){
	  ShowCommands.pasteFromClipboard((ShowAppHost) getApplication(e));
    }
  }
}
