/*
 * Reopens files picked in a RecoveryDialog. The action finds the window that holds the event's
 * source component, reads that dialog's selected file names, and posts one editor message per
 * file. For each message, the name is appended to BackupManager.getBackupDirectory() and split by
 * AppLog.splitPath; element 0 and element 1 plus ".sbf" are posted.
 */
package com.tf.show.action.misc;

import com.tf.common.dlg.RecoveryDialog;
import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.common.BackupManager;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Recovery 기능을 실행한다. 현재 열려있는 복구 대화상자를 가져와 선택된 파일 목록을 추출하여,
 * 백업 파일로부터 파일을 연다.
 */
public class RecoveryAction extends ShowAction {

    /** Recovery Action */
    public void actionPerformed(ActionEvent ev) {
        ShowAppHost appHost = null;

        if (getApplication(ev) instanceof ShowAppHost) {
            appHost = (ShowAppHost) getApplication(ev);
        }

        // Without a ShowAppHost there is nowhere to post the files, so the action stops here.
        if (appHost == null) return;

        if (ev.getSource() instanceof Component) {
            Component component = (Component) ev.getSource();

            if ((Object) AppLog.findWindow(component) instanceof RecoveryDialog) {
                RecoveryDialog recoveryDialog = (RecoveryDialog) (Object) AppLog.findWindow(component);
                String[] files = recoveryDialog.getSelectedFiles();

                for (int i = 0; i < files.length; i++) {
                    String[] data = AppLog.splitPath(BackupManager.getBackupDirectory() + files[i]);

                    // Only the first file is posted with false as the last argument; every later
                    // file is posted with true.
                    if (i == 0) {
                        ShowCommands.postEditorMessage(appHost, data[0], data[1] + ".sbf", false);
                    } else {
                        ShowCommands.postEditorMessage(appHost, data[0], data[1] + ".sbf", true);
                    }

                    try {
                        // Pauses one second after each posted file; any exception from the sleep
                        // is swallowed, so the loop goes on.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }

                // The dialog is closed only after every selected file has been posted.
                recoveryDialog.setVisible(false);
                recoveryDialog.dispose();
            }
        }
    }
}
