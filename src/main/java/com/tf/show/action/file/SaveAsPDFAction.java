/*
 * Exports the open presentation to PDF through a file dialog. actionPerformed builds the dialog
 * with the PDF filter table and opens it in the host's last-used directory. It proposes the
 * document's file name with its extension replaced by the first filter's suffix. saveWithDialog
 * then shows the dialog and, if the result is option 0, passes a directory and a file name to
 * ShowCommands.invokeTextCommand. The dialog is set up completely before saveWithDialog makes it
 * visible.
 */
package com.tf.show.action.file;

import com.tf.common.control.impl.FileDialogFactory;
import com.tf.common.control.impl.IFileDialog;
import com.tf.common.control.impl.SwingFileDialog;
import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SaveAsPDFAction extends ShowAction {
    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent actionevent) {
        ShowAppHost showapphost = null;
        if (getApplication(actionevent) instanceof ShowAppHost) {
            showapphost = (ShowAppHost) getApplication(actionevent);
        }
        // Returns without doing anything when the event's application is not a ShowAppHost.
        if (showapphost == null) {
            return;
        }
        String[][] exts = AppLog.getPdfFilters();

        IFileDialog fd = FileDialogFactory.createDialog((Component) showapphost, ResourceManager
                .getString("IDS_TOOLBAR_SAVEPDF"), 1);

        fd.setFilters(exts, 0);
        fd.setDirectory(showapphost.getPreferences().getLastDirectory());
        String fname = showapphost.getDocument().getFileName();

        // Cuts at the last dot, so "deck.v2.pptx" becomes "deck.v2" before the new suffix is added.
        if (fname.lastIndexOf(".") != (-1)) {
            fname = fname.substring(0, fname.lastIndexOf("."));
        }

        // exts[0][0] is read here, so the filter table needs at least one row with one entry.
        fname += AppLog.toSuffix(AppLog.getExtension(exts[0][0].toString()));
        fd.setFile(fname);

        saveWithDialog(showapphost, fd);
    }

    private void saveWithDialog(ShowAppHost showAppHost, IFileDialog fd) {
        fd.setVisible(true);

        // Usual case: the dialog reported both a directory and a file name.
        if (fd.getOption() == 0
                && fd.getFile() != null && fd.getDirectory() != null) {
            ShowCommands.invokeTextCommand(showAppHost, fd.getDirectory(), fd
                    .getFile());
        } else if (fd.getOption() == 0
                && fd.getDirectory() == null && fd.getFile() != null
                && fd instanceof SwingFileDialog) {
            // no directory reported: derive it from the selected file's path
            SwingFileDialog sfd = (SwingFileDialog) fd;

            // The directory is the absolute path with the file name cut from its end. For example,
            // /a/b/deck.pdf minus deck.pdf leaves /a/b/, trailing separator included.
            String filePath = sfd.getSelectedFile().getAbsolutePath();
            String fileName = sfd.getSelectedFile().getName();

            ShowCommands.invokeTextCommand(showAppHost, filePath.substring(0, filePath.length() - fileName.length()), fileName);
        }
    }
}
