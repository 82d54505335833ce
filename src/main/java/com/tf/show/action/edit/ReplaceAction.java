/*
 * Opens the replace dialog for a ShowAppHost through ShowCommands.showReplaceDialog, registering
 * the same four condition names as FindAction.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class ReplaceAction extends ShowAction {

  protected void initConditions() {
    // Appends after any entries already in the inherited list.
    if (conditions == null) {
      conditions = new ArrayList<String>();
    }
    conditions.add("SlideCountCondition");
    conditions.add("FilterCondition");
    conditions.add("NotePageCondition");
    conditions.add("NotMasterCondition");
  }


  public void actionPerformed (ActionEvent e) {
    if (getApplication(e) instanceof ShowAppHost){     
      ShowCommands.showReplaceDialog((ShowAppHost) getApplication(e));
    }
  }
}
