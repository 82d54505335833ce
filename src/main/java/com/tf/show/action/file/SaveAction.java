/*
 * Saves the open document of a ShowAppHost either in place or through a Save As dialog.
 * saveInPlace writes over the existing file when it is savable, present, not read-only and not
 * auto-recovered; otherwise it falls back to saveAsDefault, which opens the dialog. Every write
 * goes through saveToFile, which rejects a path open in another window and dispatches on the
 * extension to an HTML export, PDF, SVG or a native SaveTask. Status codes 101, 102 and 103 from
 * the tasks are turned into a boolean by handleSaveStatus, which also reports failures, and
 * unlock/lock calls on ViewerContext bracket each write.
 */
package com.tf.show.action.file;

import com.tf.common.control.impl.AppletFileDialogFactory;
import com.tf.common.control.impl.FileDialogFactory;
import com.tf.common.control.impl.IFileDialog;
import com.tf.common.control.impl.SwingFileDialog;
import com.tf.common.dlg.ConfirmDialogs;
import com.tf.common.util.FileUtils;
import com.tf.io.XFile;
import com.tf.io.custom.CustomFileSystemInfo;
import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.common.SaveTask;
import com.tf.show.controller.doc.DocumentController;
import com.tf.showviewer.ViewerContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.common.SaveHtmlTask;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SaveAction extends ShowAction {

	protected void initConditions() {
		if (conditions == null) {
			conditions = new ArrayList<String>();
		}
		conditions.add("FilterCondition");
	}

	public void actionPerformed(ActionEvent e) {

		ShowAppHost sapp = null;

		if (getApplication(e) instanceof ShowAppHost) {
			sapp = (ShowAppHost) getApplication(e);
		}

		// Without a ShowAppHost or a loaded document, nothing is saved and no dialog appears.
		if (sapp == null || sapp.getDocument() == null) {
			return;
		}

		// A declined prompt stops the save; otherwise saveInPlace may still open the Save As
		// dialog if the document cannot be written in place.
		if (confirmReadOnlySave(sapp)) {
			saveInPlace(sapp);
		}
	}

	public boolean confirmReadOnlySave(ShowAppHost sapp) {
		// Read-only is checked before auto-recovered, so a document that is both gets only the
		// read-only prompt.
		if (sapp.getDocument().isReadOnly() == true) {
			// Read Only
			String msg = ResourceManager.getFormattedString("IDS_MSG_READONLY", sapp.getDocument().getFileName());

			// Any answer other than 0 cancels; with neither flag set, the method returns true
			// without prompting.
			if (AppLog.showMessage((Component) sapp, AppLog.getAppTitle(), msg, 3, 0) != 0)
				return false;

		} else if (sapp.getDocument().isAutoRecovered() == true) {
			// Auto Recover
			String msg = ResourceManager.getFormattedString("IDS_AUTORECOVER_SAVE", sapp.getDocument().getFileName());

			if (AppLog.showMessage((Component) sapp, AppLog.getAppTitle(), msg, 3, 0) != 0)
				return false;
		}

		return true;
	}

	protected boolean canSaveInPlace(ShowAppHost sapp) {
		// The same two flags that confirmReadOnlySave prompts about; this check never prompts.
		if (sapp.getDocument().isReadOnly() == false && sapp.getDocument().isAutoRecovered() == false) {
			return true;
		}

		return false;
	}

	public boolean saveWithOption(ShowAppHost sapp, int option) {
		// Option 1 saves silently only when an in-place write is possible, option 3 prompts first,
		// and option 2 or any other value returns false without saving. Either saving branch can
		// still end in the Save As dialog through saveInPlace.
		if (option == 1) {
			if (canSaveInPlace(sapp)) {
				return saveInPlace(sapp);
			}
			return false;
		} else if (option == 2) {
			return false;
		} else if (option == 3) {
			if (!confirmReadOnlySave(sapp)) {
				return false;
			}
			return saveInPlace(sapp);
		}

		return false;
	}

	public boolean saveInPlace(ShowAppHost sapp) {
		boolean result = false;
		DocumentModel dem = sapp.getDocument();

		String fileName = dem.getFileName();
		String dir = dem.getDirectory();
		DocumentController doc = sapp.getSlideView().getDocumentController();

		// Built before the null checks below, so the file is constructed from the concatenated
		// text even when a part is null.
		XFile group = new XFile(dir + fileName);

		// Write over the original only if it exists and is neither auto-recovered nor read-only
		if (doc.isSavable() && fileName != null && dir != null && group.exists()
				&& !dem.isAutoRecovered() && !dem.isReadOnly() && dem.getOpenMode() == 0) {
			// A protected document can be declined here, which returns false before any file is
			// unlocked.
			if (confirmContinue(sapp) == false)
				return result;

			// The target is unlocked before SaveTask writes it, then registered and relocked
			// afterwards, whether or not the write succeeded.
			ViewerContext.getInstance().unlockFile(sapp, group);
			result = handleSaveStatus((new SaveTask(sapp, dir, fileName, group)).start(false), sapp, dir, fileName);
			ViewerContext.getInstance().registerPath(dir + fileName);
			ViewerContext.getInstance().lockFile(sapp, group);

			if (result) {
				// The modified state is cleared only after a successful write, so a failed save
				// leaves the document marked as changed.
				dem.setModifiedState(0);
			}
		} else {
			// Any failed precondition, such as a new, read-only, auto-recovered or missing file or
			// a nonzero open mode, is routed to the dialog.
			result = saveAsDefault(sapp);
		}
		return result;
	}

	public boolean saveWithOption(ShowAppHost sapp, String name, int option) {
		// Option 2 and unknown values return false; options 1 and 3 both open Save As seeded with
		// the given name.
		if (option == 2) {
			return false;
		} else if (option == 1 || option == 3) {
			return saveAs(sapp, name);
		}

		return false;
	}

	/**
	 * Writes the document to the path without a dialog, in the format the type names (an index in
	 * the Save As formats); a name without one of that format's extensions gets its first one.
	 */
	public boolean saveAs(ShowAppHost sapp, String path, int type) {
		File file = new File(path).getAbsoluteFile();
		String name = file.getName();
		// The suffix is "*" plus the lowercased extension, so "Deck.PDF" yields "*.pdf" to match
		// against the filter's pattern list; a name without a dot yields an empty suffix.
		String suffix = name.lastIndexOf('.') < 0 ? "" : "*" + name.substring(name.lastIndexOf('.')).toLowerCase();
		// If the suffix is not among the semicolon-separated patterns of the type's filter, the
		// type's extension is appended; "deck" becomes "deck" plus that extension, and "deck.txt"
		// keeps ".txt" and gains the extension too.
		if (!Arrays.asList(AppLog.getFormatFilter(type)[1].split(";")).contains(suffix)) {
			name += AppLog.getExtension(type);
		}
		// The parent path plus a separator forms the directory prefix that saveToFile concatenates
		// with the name.
		String dir = file.getParent() + File.separator;
		return saveToFile(sapp, dir, name, new XFile(dir + name));
	}

	public boolean saveAs(ShowAppHost sapp, String strfilename) {
		boolean result = false;

		DocumentModel dem = sapp.getDocument();
		if (dem == null) {
			return result;
		}

		// A declined protection prompt returns false before the dialog is built.
		if (confirmContinue(sapp) == false) {
			return result;
		}

		IFileDialog dialog = FileDialogFactory.createFileDialog((Component) sapp,
				ResourceManager.getString("IDS_TOOLBAR_SAVEAS"), 1);
		String[][] fileformat = AppLog.getFileFormats();

		String dir = dem.getDirectory();

		// An auto-recovered document always starts in the preferences' default directory, even
		// when it has a directory of its own.
		if (dir == null || dir.equals("") || dem.isAutoRecovered()) {
			dir = sapp.getPreferences().getDefaultDirectory();
		}

		String filename = strfilename;

		// A null or empty argument falls back to the document's own file name, which is how
		// saveAsDefault seeds the dialog.
		if (filename == null || filename.equals("")) {
			filename = dem.getFileName();
		}

		// Drop the auto-recover extension
		if (dem.isAutoRecovered()) {
			// Removes the last four characters, the length of ".sbf", so "deck.show.sbf" becomes
			// "deck.show".
			filename = filename.substring(0, filename.length()
					- ".sbf".length());
		}

		dialog.setInitialDirectory(dir);

		// get fileIndex
		int index = 0;
		// Preselects the filter whose first entry matches the preferred format's filter; when none
		// matches, index stays 0 and the first format is used.
		for (int i = 0; i < fileformat.length; i++) {
			String[] filter = fileformat[i];
			if (AppLog.getFormatFilter(sapp.getPreferences().getFileFormat())[0].toString().equals(
					filter[0].toString())) {
				index = i;
				break;
			}
		}

		// Loops only through the two continue statements taken for an existing file that cannot be
		// written; every other path reaches the break at the bottom after a single pass.
		while (true) {
			dialog.setFileFilters(fileformat, index);

			// set filename
			String tempfilename = AppLog.resolveFileName(dir, filename);

			// Cuts at the last dot, so "report.v2.show" suggests "report.v2" plus the selected
			// format's extension.
			if (tempfilename.lastIndexOf(".") != -1) {
				tempfilename = tempfilename.substring(0, tempfilename
						.lastIndexOf("."));
			}

			String strfileformat = fileformat[index][0].toString();
			dialog.setFile(tempfilename + AppLog.getExtension(AppLog.getFormatId(strfileformat)));

			// show dialog
			dialog.setVisible(true);

			// A result of 0 with both file and directory set takes the normal path; any other
			// outcome leaves result false.
			if (dialog.getResult() == 0
					&& dialog.getFile() != null && dialog.getDirectory() != null) {
				// Set true here but immediately overwritten by saveToFile's outcome below.
				result = true;
				String strDir = dialog.getDirectory();
				String strFile = dialog.getFile();
				int getIndex = dialog.getFilterIndex();
				String oldFileName = sapp.getFilePath();
				XFile group = new XFile(strDir + strFile);

				ViewerContext.getInstance().unlockFile(sapp, group);
				// An existing file that cannot be written shows the error and reopens the dialog
				// with the same filter and suggested name.
				if (group.exists() && !group.canWrite()) {
					showWriteError(sapp, strDir, strFile);
					continue;
				}

				boolean isOpened = false;
				if (group.exists()) {
					ViewerContext.getInstance().unlockFile(sapp, group);
					isOpened = true;
				}
				result = saveToFile(sapp, strDir, strFile, group);

				String strFileFormat = fileformat[getIndex][0].toString();
				// The chosen filter becomes the stored preference even when the save failed.
				sapp.getPreferences().setFileFormat(AppLog.getFormatId(strFileFormat));

				// An existing target that was overwritten is relocked; a newly created file is
				// attached instead, and a failed save reattaches the document's current path.
				if (isOpened && result) {
					ViewerContext.getInstance().lockFile(sapp, group);
				} else if (result) {
					// Drop the recovery info kept for the previous file
					if (AppLog.isRecoveryEnabled() && FileUtils.isCustomFileSystem(oldFileName))
						CustomFileSystemInfo.removeCustomFileSystemInfo(oldFileName);

					group = new XFile(strDir + strFile);
					ViewerContext.getInstance().attachFile(sapp, group);
				} else {
					ViewerContext.getInstance().attachPath(sapp, sapp.getFilePath());
				}
			} else if (dialog.getResult() == 0
					&& dialog.getDirectory() == null && dialog.getFile() != null) {
				// When the directory is null and the dialog is a SwingFileDialog, the folder is
				// derived from the selected file; with any other dialog type this branch does
				// nothing and returns false.
				if (dialog instanceof SwingFileDialog) {
					SwingFileDialog sfd = (SwingFileDialog) dialog;
					String fileName = sfd.getSelectedFile().getAbsolutePath();
					String dirName = sfd.getSelectedFile().getName();

					// Strips the file's name from its absolute path, so "/docs/deck.show" minus
					// "deck.show" gives "/docs/".
					String realDir = fileName.substring(0, fileName.length()
							- dirName.length());

					int getIndex = dialog.getFilterIndex();
					XFile group = new XFile(realDir + dirName);
					ViewerContext.getInstance().unlockFile(sapp, group);

					if (group.exists() && !group.canWrite()) {
						showWriteError(sapp, realDir, dirName);
						continue;
					}

					boolean isOpened = false;
					if (group.exists()) {
						ViewerContext.getInstance().unlockFile(sapp, group);
						isOpened = true;
					}
					result = saveToFile(sapp, realDir, dirName, group);

					String strFileFormat = fileformat[getIndex][0].toString();
					sapp.getPreferences().setFileFormat(AppLog.getFormatId(strFileFormat));

					if (isOpened && result) {
						ViewerContext.getInstance().lockFile(sapp, group);
					} else if (result) {
						group = new XFile(realDir + dirName);
						ViewerContext.getInstance().attachFile(sapp, group);
					} else {
						ViewerContext.getInstance().attachPath(sapp, sapp.getFilePath());
					}
				}
			}

			break;
		}

		return result;
	}

	private boolean handleSaveStatus(int status, ShowAppHost sapp,
			String strDir, String strFile) {
		boolean result = false;
		// 101 means success; 102 and 103 each show their own message and yield false; any other
		// code yields false without a message.
		switch (status) {
		case 101:
			result = true;
			break;
		case 102:
			showWriteError(sapp, strDir, strFile);
			break;
		case 103:
			showSaveFailed(sapp, strDir, strFile);
			break;
		}
		return result;
	}

	private void showWriteError(ShowAppHost sapp, String strDir, String strFile) {
		StringBuffer sb = new StringBuffer();
		sb.append(ResourceManager.getString("IDS_ETC_NOTWRITEFILE"));
		sb.append("\n");
		// The path is shortened before being shown in parentheses on the second line of the
		// message.
		sb.append("(" + shortenPath(strDir + strFile) + ")");
		AppLog.showMessage((Component) sapp, AppLog.getAppTitle(), sb.toString(), 2, -1);
	}

	private void showSaveFailed(ShowAppHost sapp, String strDir, String strFile) {
		StringBuffer sb = new StringBuffer();

		sb.append(ResourceManager.getString("IDS_MSG_FAILTOSAVE2"));
		sb.append("\n");
		sb.append("(" + shortenPath(strDir + strFile) + ")");

		AppLog.showMessage((Component) sapp, AppLog.getAppTitle(), sb.toString(), 2, -1);
	}

	public boolean saveAsDefault(ShowAppHost sapp) {
		// A null name makes saveAs fall back to the document's own file name.
		return saveAs(sapp, null);
	}

	private int runExportWithProgress(ShowAppHost sapp, String strDir,
			String strFile) {
		Window window = null;
		// Starts at 101 so that a task whose status is never read is treated as success; an
		// exception replaces it with 103.
		int status = 101;

		// An owner window is created only when AppLog says the target path needs one, and it is
		// disposed in the finally block.
		if (AppLog.needsProgressWindow(strDir + strFile)) {
			window = AppletFileDialogFactory.createOwnerWindow((Component) sapp);
		}

		SaveHtmlTask task = new SaveHtmlTask(sapp, strDir, strFile);
		// prepare runs before the progress monitor is shown, and outside the try, so an exception
		// from it is not turned into 103.
		task.prepare();
		try {
			String msg = ResourceManager.getString("IDS_ETC_SAVING") + " : "
					+ strFile + " ";
			sapp.setCursor(AppLog.WAIT_CURSOR);
			sapp.getProgressMonitor().run(task, msg);
			status = task.getStatus();
		} catch (Exception e) {
			AppLog.logException(e);
			AppLog.showMessage((Component) sapp, AppLog.getAppTitle(),
					ResourceManager.getString("IDS_EXPORTMSG_FAILTOSAVEHTML"), -1, -1);
			status = 103;
		} finally {
			// The monitor is closed and the cursor restored on both the success and the failure
			// path.
			sapp.getProgressMonitor().close();
			sapp.setCursor(AppLog.DEFAULT_CURSOR);
			if (window != null) {
				window.setVisible(false);
				window.dispose();
				window = null;
			}
		}
		return status;
	}

	private boolean exportPdf(ShowAppHost sapp, String strDir, String strFile) {
		// Returns the command's boolean directly, with no status mapping or error message from
		// this class.
		return ShowCommands.invokeTextCommand(sapp, strDir, strFile);
	}

	private boolean exportSvg(ShowAppHost sapp, String strDir, String strFile) {
		return ShowCommands.invokeSpecialCommand(sapp, strDir, strFile);
	}

	private boolean confirmContinue(ShowAppHost sapp) {
		boolean result = true;
		int confirm = 0;
		DocumentModel dem = sapp.getDocument();
		// Only a document with a protection object prompts; any nonzero answer declines, and
		// without protection the method returns true.
		if (dem.getProtection() != null) {
			confirm = ConfirmDialogs.confirm((Component) sapp, dem.getProtection());
		}
		if (confirm != 0) {
			result = false;
		}

		return result;
	}

	private String shortenPath(String fileName) {
		StringBuffer sb = new StringBuffer();

		int count = 0;
		for (int i = 0; i < fileName.length(); i++) {
			// Counts only backslash separators, so a path written with forward slashes is never
			// shortened.
			if (fileName.subSequence(i, i + 1).equals("\\")) {
				count++;
			}
		}

		// With more than two separators, the text up to and including the first one is kept,
		// followed by "..." and the text from the last one on; "C:\a\b\c.show" becomes
		// "C:\...\c.show".
		if (count > 2) {
			sb.append(fileName.substring(0, fileName.indexOf("\\") + 1));
			sb.append("...");
			sb.append(fileName.substring(fileName.lastIndexOf("\\"), fileName
					.length()));
		} else {
			sb.append(fileName);
		}
		return sb.toString();
	}

	private boolean saveToFile(ShowAppHost sapp, String strDir,
			String strFileName, XFile group) {
		boolean result = false;
		DocumentModel dem = sapp.getDocument();

		// A target already open in another window is refused, while re-saving the document's own
		// path is allowed.
		if (ViewerContext.getInstance().isPathOpen(strDir + strFileName) == true
				&& !sapp.getFilePath().equals(strDir + strFileName)) {
			String msg = ResourceManager.getString("IDS_WARNING_DOCALREADYOPEN");
			AppLog.showMessage((Component) sapp, sapp.getTitle(), msg, 2, -1);
			result = false;

		} else if (AppLog.hasExtension(strFileName, "htm")
				|| AppLog.hasExtension(strFileName, "html")) {
			int status = runExportWithProgress(sapp, strDir, strFileName);
			result = handleSaveStatus(status, sapp, strDir, strFileName);
		} else if (AppLog.hasExtension(strFileName, "pdf")) {
			result = exportPdf(sapp, strDir, strFileName);
		} else if (AppLog.hasExtension(strFileName, "svg")) {
			result = exportSvg(sapp, strDir, strFileName);
		} else {
			// The current path is unlocked before the write; relocking or attaching is left to the
			// caller.
			ViewerContext.getInstance().unlockPath(sapp, sapp.getFilePath());
			String oldPath = dem.getDirectory();
			// With an empty directory, oldPath stays empty, so no earlier path is unregistered
			// below.
			if (!oldPath.equals(""))
				oldPath += dem.getFileName();

			SaveTask task = new SaveTask(sapp, strDir, strFileName, group);
			int status = task.start(false);
			result = handleSaveStatus(status, sapp, strDir, strFileName);

			if (result) {
				// The old path is unregistered only when the new path is not already open; the new
				// path is then registered and the document marked unmodified.
				if (!oldPath.equals("")
						&& !ViewerContext.getInstance().isPathOpen(
								strDir + strFileName)) {
					ViewerContext.getInstance().unregisterPath(oldPath);
				}
				ViewerContext.getInstance().registerPath(strDir + strFileName);
				dem.setModifiedState(0);
			}
		}

		return result;
	}
}
