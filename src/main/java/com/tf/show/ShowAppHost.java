package com.tf.show;

import com.tf.drawing.DrawingContext;
import com.tf.show.common.FormatTracker;
import com.tf.show.common.ShowEventListener;
import com.tf.show.common.TaskQueueThread;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.undo.ShowUndoController;
import com.tf.showviewer.IShowApplication;

/**
 * Interface providing the editing APIs on the Show Application.
 */
public interface ShowAppHost extends IShowApplication{

	/**
	 * Get the algorithm that can handle undo.
	 */
	ShowUndoController getUndoManager();

	/**
	 * Access to the Auto Saving thread.
	 */
	TaskQueueThread getAutoSaver();

	/**
	 * Initialize or resets the auto saver thread.
	 */
	void resetAutoSaver();

	/**
	 * Cancels the pending auto save and deletes the backup file.
	 */
	void discardBackup();

	/**
	 * Writes a backup copy of the document when a backup is pending.
	 *
	 * @param directory the backup directory
	 * @param fileName the backup file name
	 * @return the full path of the backup file, or null when nothing was written
	 */
	String writeBackup(String directory, String fileName);

	boolean hasChanges();

	/**
	 * WebtopPresentation.autoSave calls this to store recovery data.
	 */
	void saveRecovery();

	void setFormatBarVisible(boolean flag);

	boolean isFormatBarVisible();

	void setRulerVisible(boolean flag);

	boolean isRulerVisible();

	void setOutlineVisible(boolean flag);

	boolean isOutlineVisible();

	/**
	 * Shows the master view, or the normal view again.
	 */
	void setMasterVisible(boolean flag);

	void setAutoCorrectEnabled(boolean flag);

	DrawingContext getDrawingContext();

	ShowEventListener getFindReplaceDialog();

	ShowDocumentPane getSlideView();

	/**
	 * Keeps the text format shown in the format bar while the selection is replaced.
	 */
	FormatTracker getFormatTracker();
}
