/*
 * Calls ShowCommands.saveDocumentToFile for a ShowAppHost and registers only FilterCondition.
 */
package com.tf.show.action.file;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class PropertiesAction extends ShowAction {

  protected void initConditions() {
    // Lazy creation extends an existing inherited list.
    if (conditions == null) {
      conditions = new ArrayList<String>();
    }
    conditions.add("FilterCondition");
  }

  public void actionPerformed(ActionEvent e) {
    if (getApplication(e) instanceof ShowAppHost){     
      ShowCommands.saveDocumentToFile((ShowAppHost) getApplication(e));
    }
  }
}
