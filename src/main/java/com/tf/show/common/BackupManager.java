package com.tf.show.common;

import com.tf.common.manager.AutoSaveTimer;
import com.tf.common.manager.ConfigManager;
import com.tf.io.XFile;
import com.tf.show.ShowAppHost;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.util.AppLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs periodic backups through an AutoSaveTimer that is given this object as its listener. In
 * restricted mode no timer is created at construction.
 */
public class BackupManager implements ActionListener {
  private ShowAppHost application;
  
  private AutoSaveTimer autoSaveTask;
  
  public BackupManager(ShowAppHost paramShowAppHost) {
    this.application = paramShowAppHost;
    if (!ConfigManager.isRestrictedMode())
      restartAutoSave(); 
  }
  
  public void restartAutoSave() {
    // The old timer is stopped before it is replaced, so it does not keep running alongside the
    // new one.
    cancelAutoSave();
    this.autoSaveTask = null;
    this.autoSaveTask = new AutoSaveTimer(this, this.application.getPreferences().getAutoSaveInterval());
  }
  
  public void actionPerformed(ActionEvent paramActionEvent) {
    if (this.application.getPreferences().isAutoSaveEnabled())
      saveBackup();
  }
  
  public String saveBackup() {
    String[] arrayOfString = getBackupPathParts(this.application);
    return this.application.writeBackup(arrayOfString[0], arrayOfString[1]);
  }
  
  /**
   * Returns {directory, file name}. For an untitled document "Doc1", this gives "Doc1.ppt.sbf", or
   * "Doc1.ppt" in restricted mode. A saved document gets ".sbf" appended, so the start offers its
   * backup, and a recovered document keeps its name: its backups go over the backup it came from.
   */
  public static String[] getBackupPathParts(IShowApplication paramIShowApplication) {
    String str1 = getBackupDirectory();
    String str2 = paramIShowApplication.getDocument().getName();
    if (ConfigManager.isRestrictedMode()) {
      if (paramIShowApplication.getDocument().getPath().equals("")) {
        str2 = str2 + ".ppt";
      } else {
        str2 = AppLog.resolveFileName(paramIShowApplication.getDocument().getPath(), str2);
        // Cuts the name at the first dot, so "a.b.ppt" becomes "a.ppt". A name with no dot makes
        // substring throw StringIndexOutOfBoundsException.
        String str = str2.substring(0, str2.indexOf('.'));
        str2 = str + ".ppt";
      } 
    } else if (paramIShowApplication.getDocument().getPath().equals("")) {
      str2 = str2 + ".ppt";
      str2 = str2 + ".sbf";
    } else if (!paramIShowApplication.getDocument().isRecovered()) {
      str2 = str2 + ".sbf";
    } 
    String[] arrayOfString = { str1, str2 };
    return arrayOfString;
  }
  
  public static String getBackupDirectory() {
    return ConfigManager.getInstance().getWorkDirectory() + AppLog.BACKUP_FOLDER;
  }
  
  public final boolean isAutoSaveActive() {
    return (this.autoSaveTask == null) ? false : this.autoSaveTask.isRunning();
  }
  
  /**
   * Restarts the timer with the interval set now, whether or not it was running. Does nothing when
   * there is no timer or in restricted mode.
   */
  public void startAutoSave() {
    if (this.autoSaveTask == null)
      return; 
    if (ConfigManager.isRestrictedMode())
      return; 
    restartAutoSave();
    this.autoSaveTask.start();
  }
  
  public void cancelAutoSave() {
    if (this.autoSaveTask != null)
      this.autoSaveTask.stop(); 
  }
  
  public void deleteBackupFile() {
    if (ConfigManager.isRestrictedMode())
      return; 
    String str1 = getBackupDirectory();
    String str2 = this.application.getDocument().getName();
    if (this.application.getDocument().getPath().equals(""))
      str2 = str2 + ".ppt"; 
    if (!this.application.getDocument().isRecovered())
      str2 = str2 + ".sbf"; 
    XFile xFile = new XFile(str1 + str2);
    // A failed delete is only logged and does not throw.
    if (xFile.exists() && !xFile.delete()) {
      String str = "Fail to delete backup file : ";
      AppLog.log(AppLog.getLogger(), str + xFile.getPath());
    } 
  }
  
  /**
   * Clears the host, after which restartAutoSave or deleteBackupFile fails with a
   * NullPointerException.
   */
  public void dispose() {
    cancelAutoSave();
    this.application = null;
  }
}
