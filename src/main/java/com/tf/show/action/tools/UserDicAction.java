package com.tf.show.action.tools;

import com.tf.show.ShowAppHost;
import com.tf.show.ui.dlg.UserDicDialog;
import com.tf.showviewer.action.ShowAction;
import com.tf.xcom.install.InstallListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Opens the UserDicDialog
 */
public class UserDicAction extends ShowAction implements InstallListener {
    /**
     * Registers the names of the conditions checked for this action
     */
    protected void initConditions() {
        // Created only when absent, so names registered earlier are kept.
        if (conditions == null) {
            conditions = new ArrayList();
        }
        // Two names are appended in this order.
        conditions.add("FilterCondition");
        conditions.add("NotMasterCondition");
    }

    /**
     * Opens the user dictionary
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowAppHost) {
            // A new dialog is built on every invocation; no instance is reused.
            ShowAppHost adapter = (ShowAppHost) getApplication(e);
            new UserDicDialog(adapter).showDialog();
        }
    }

    // overrides InstallListener
    public void onInstall() {
    }
}
