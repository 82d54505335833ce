package com.tf.show.action.file;

import com.tf.show.ShowAppHost;
import com.tf.show.util.DocPropertyUtil;
import com.tf.showviewer.PrintManager;
import com.tf.showviewer.action.file.SVPrintAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class PrintAction extends SVPrintAction {
 
  public void actionPerformed(ActionEvent e) {
    if (getAppHost(e) instanceof ShowAppHost){
      ShowAppHost sapp = (ShowAppHost) getAppHost(e);
      PrintManager.printImmediately(sapp);
      // The last-saved time is updated only after printing returns.
      DocPropertyUtil.setLastSavedTime(sapp.getController().getDocumentController());
    }
  }
  
  /**
   * Fills printConditions rather than conditions. The list is created if absent and then appended
   * to.
   */
  protected void initConditions() {
    if (printConditions == null) {
      printConditions = new ArrayList<String>();
    }
    printConditions.add("SlideCountCondition");
    printConditions.add("FilterCondition");
  }
}
