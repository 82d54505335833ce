// Stand-in for the platform viewer, decides whether closing an application must ask to save: written from the editor's calls.
package com.tf.showviewer;

import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.util.AppLog;
import java.awt.Component;
import javax.swing.JOptionPane;

/**
 * Asked before a document is closed (the editor installs its own, which offers to save). This one
 * asks whether a changed document may be closed without saving.
 */
public class CloseHandler {
    private static CloseHandler handler = new CloseHandler();

    public static CloseHandler getHandler() {
        return handler;
    }

    public void setHandler(CloseHandler newHandler) {
        handler = newHandler;
    }

    public boolean shouldPrompt(IShowApplication app) {
        return app.hasDocument() && app.isModified();
    }

    /** True when the document may be closed; state is the command that closes it. */
    public boolean confirmClose(IShowApplication app, int state) {
        if (!shouldPrompt(app)) {
            return true;
        }
        String msg = ResourceManager.getMessage("IDS_MSG_CLOSEWITHOUTSAVE", app.getDocument().getFileName());
        return AppLog.showConfirmDialog(app instanceof Component ? (Component) app : null, AppLog.getParentDialogId(), msg,
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }
}
