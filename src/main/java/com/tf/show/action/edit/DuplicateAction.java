/*
 * Duplicates the current selection of a ShowAppHost through ShowCommands.duplicateSelection and
 * appends three condition names, including DuplicatableCondition in place of the SelectCondition
 * used by copy and cut.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DuplicateAction extends ShowAction {

  public void actionPerformed (ActionEvent e) {
    if (getApplication(e) instanceof ShowAppHost){     
      ShowCommands.duplicateSelection((ShowAppHost) getApplication(e));
    }
  }
  
  protected void initConditions() {
    // Appends to an existing list rather than replacing it, so the superclass's entries stay in
    // place.
    if (conditions == null) {
      conditions = new ArrayList<String>();
    }
    conditions.add("SlideCountCondition");
    conditions.add("DuplicatableCondition");
    conditions.add("FilterCondition");
  }
}
