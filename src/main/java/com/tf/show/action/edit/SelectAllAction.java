/*
 * Selects all shapes of a ShowAppHost through ShowCommands.selectAllShapes and appends three
 * condition names, with SelectableCondition in the middle.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SelectAllAction extends ShowAction {

  public void actionPerformed (ActionEvent e) {
    if (getApplication(e) instanceof ShowAppHost){     
      ShowCommands.selectAllShapes((ShowAppHost) getApplication(e));
    }
  }
  
  protected void initConditions() {
    // Created only when absent, so entries already in the list are kept.
    if (conditions == null) {
      conditions = new ArrayList<String>();
    }
    conditions.add("SlideCountCondition");
    conditions.add("SelectableCondition");
    conditions.add("FilterCondition");
  }
}
