package com.tf.show;

import com.tf.show.action.file.SaveAction;
import com.tf.showviewer.CloseHandler;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;

/**
 * The close handler for the show application.
 */
public class UnsavedChangesHandler extends CloseHandler {

	/**
	 * Install the handler - will do nothing when the handler is already installed.
	 */
	public static void installHandler() {
		// The type check stops a repeated call from replacing a handler that is already an
		// UnsavedChangesHandler.
		if (!(CloseHandler.getHandler() instanceof UnsavedChangesHandler)) {
			CloseHandler.getHandler().setHandler(new UnsavedChangesHandler());
		}
	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean shouldPrompt(IShowApplication app) {
		return false;
	}

	@Override
	public boolean confirmClose(IShowApplication app, int state) {

		// Check that this is a show application
		if (!(app instanceof ShowAppHost)) {
			// Applications that are not ShowAppHost are never allowed to close through this
			// handler.
			return false;
		}
		ShowAppHost jvpApp = (ShowAppHost)app;

		// Check for modifications
		int modificationReason = 0;
		DocumentModel documentModel = jvpApp.getDocument();
		// A recovered document counts as changed even when it is unedited. With neither condition,
		// closing needs no prompt.
		if (documentModel.isRecovered() || app.isModified()) {
			modificationReason = 1;
		} else {
			return true;
		}

		// Determine the dialog text to display
		String strResID = "IDS_MSG_FILECHANGED";
		// The read-only message takes priority. Otherwise a recovered document gets the
		// autorecover text, and a plain edit keeps the file-changed text.
		if (documentModel.isReadOnly()) {
			strResID = "IDS_MSG_READONLY";
		} else if (modificationReason==1) { // MODIFICATION__DUETO_AUTORECOVERY
			if (documentModel.isRecovered()) {
				strResID = "IDS_AUTORECOVER_SAVE";
			}
		}
		String str = ResourceManager.getMessage(strResID, documentModel.getFileName());

		// Show the dialog
		int messageType = 3;//JOptionPane.QUESTION_MESSAGE;
		int optionType = 1; //JOptionPane.YES_NO_CANCEL_OPTION;
		int parentDialogID = AppLog.getParentDialogId();
		boolean saved = false;
		// Yes closes only if the save succeeds. No closes without saving. Cancel, dismissing the
		// dialog or any other result keeps the document open.
		switch (AppLog.showConfirmDialog((Component)jvpApp, parentDialogID, str, messageType, optionType)) {
			case 0: // JOptionPane.YES_OPTION
				SaveAction saveAction = new SaveAction();
				saved = saveAction.saveInPlace(jvpApp);
				break;
			case 1: // JOptionPane.NO_OPTION
				saved = true;
				break;
			case 2: // JOptionPane.CANCEL_OPTION
				saved = false;
				break;
			case -1: // JOptionPane.CLOSED_OPTION
				saved = false;
				break;
		}

		// Return the user response
		return saved;
	}
}
