/*
 * Starts a new document, with the route chosen by the runtime: a standalone viewer reinitialises
 * the current editor, a managed setup launches a separate editor, and otherwise only a log line is
 * written.
 */
package com.tf.show.action.file;

import com.tf.common.manager.ApplicationManager;
import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.ViewerContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.util.AppLog;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class NewAction extends ShowAction {

  protected void initConditions() {
    if (conditions == null) {
      conditions = new ArrayList<String>();
    }
    conditions.add("FilterCondition");
  }

  public void actionPerformed (ActionEvent e) {
    if (getApplication(e) instanceof ShowAppHost){     
      openNewDocument((ShowAppHost) getApplication(e));
    }
  }

  private void openNewDocument(ShowAppHost editor) {
    if (ViewerContext.isStandalone()) {
      // An unmodified editor skips the prompt; for a modified one, confirmSave with option 3
      // returning false aborts before anything is reset.
      if (editor.isModified()) {
        if (!ViewerContext.getInstance().confirmSave(editor, 3))
          return;
      }
      ShowCommands.initializeEditor(editor);
    } else if (ApplicationManager.isEditorAvailable()) {
      ApplicationManager.getInstance().launch("SHOW_EDITOR", null);
    } else {
      // Neither route is available, so the manager's class name is logged.
      AppLog.log(AppLog.getLogger(), "Can not create new Document : ApplicationManger : " + ApplicationManager.getInstance().getClass().getName());
    }
  }
}
