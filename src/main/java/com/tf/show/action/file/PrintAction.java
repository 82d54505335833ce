/*
 * Prints the document of a ShowAppHost immediately through PrintManager, then updates the
 * document's last-saved-time property through DocPropertyUtil. It extends SVPrintAction and
 * replaces that class's condition setup with two names.
 */
package com.tf.show.action.file;

import com.tf.show.ShowAppHost;
import com.tf.show.util.DocPropertyUtil;
import com.tf.showviewer.PrintManager;
import com.tf.showviewer.action.file.SVPrintAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class PrintAction extends SVPrintAction {
 
  public void actionPerformed(ActionEvent e) {
    if (getApplication(e) instanceof ShowAppHost){
      ShowAppHost sapp = (ShowAppHost) getApplication(e);
      PrintManager.printImmediately(sapp);
      // Runs only after printImmediately returns, so the time property is set once printing has
      // been started.
      DocPropertyUtil.setLastSavedTime(sapp.getSlideView().getDocumentController());
    }
  }
  
  /**
   * The list is created if absent and then appended to.
   */
  protected void initConditions() {
    if (conditions == null) {
      conditions = new ArrayList<String>();
    }
    conditions.add("SlideCountCondition");
    conditions.add("FilterCondition");
  }
}
