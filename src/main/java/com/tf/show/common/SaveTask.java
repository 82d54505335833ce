/*
 * Saves the host's document to a file on a worker thread while reporting progress to the status
 * bar. The constructor wires a thread that runs SaveRunnable, which calls save, stores the code
 * through setResultCode, clears the ThreadHolder and posts FinishTaskRunnable to the event thread.
 * start launches that thread and either returns at once or joins it and returns the stored code.
 * save works in two stages, building the document with PresentationWriter and then writing it with
 * PptFileWriter, and getProgress maps each stage onto its half of a 0 to 30 scale.
 */
package com.tf.show.common;

import com.tf.common.control.impl.AppletFileDialogFactory;
import com.tf.drawing.filter.IDocument;
import com.tf.io.XFile;
import com.tf.io.custom.CustomIOException;
import com.tf.show.ShowAppHost;
import com.tf.show.filter.showwrite.PptFileWriter;
import com.tf.show.filter.write.PresentationWriter;
import com.tf.showviewer.TitleFormatter;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.util.AppLog;
import com.tf.showviewer.util.ProgressSource;

import java.awt.Component;
import java.awt.Window;
import java.io.IOException;

import javax.swing.SwingUtilities;

public class SaveTask implements ProgressSource {
  private static final int STAGE_PREPARE = 0;
  
  private static final int STAGE_WRITE = 1;
  
  private static final int STAGE_DONE = 2;
  
  /**
   * 0 before writing, 1 while PresentationWriter builds, 2 while PptFileWriter writes and after.
   */
  private int stage;
  
  private static final int MAX_PROGRESS = 30;
  
  private static final int WRITE_PROGRESS_SHARE = 15;
  
  private ProgressSource progressSource;
  
  private int progress;
  
  /**
   * 101 when save ends without exception, 102 on an IOException or CustomIOException, 103 on any
   * other Throwable and while no save has finished.
   */
  private int resultCode;
  
  private boolean nonBlocking;
  
  private ShowAppHost app;
  
  private String filePath;
  
  private String fileExtension;
  
  private XFile file;
  
  private ThreadHolder threadHolder;
  
  public SaveTask(ShowAppHost paramShowAppHost, String paramString1, String paramString2, XFile paramXFile) {
    this.stage = 0;
    this.app = paramShowAppHost;
    this.filePath = paramString1;
    this.fileExtension = paramString2;
    this.file = paramXFile;
    FinishTaskRunnable finishTaskRunnable = new FinishTaskRunnable(this);
    SaveRunnable saveRunnable = new SaveRunnable(this, finishTaskRunnable);
    Thread thread = new Thread(saveRunnable);
    this.threadHolder = new ThreadHolder(thread);
  }
  
  /**
   * With true, returns 101 at once and leaves the outcome in resultCode; with false, blocks and
   * returns save's code. Once a save ends the holder is empty, so a later call starts nothing.
   */
  public int start(boolean paramBoolean) {
    this.nonBlocking = paramBoolean;
    int result = 101;
    this.resultCode = 103;
    Thread thread = this.threadHolder.getThread();
    if (thread != null)
      thread.start(); 
    if (!paramBoolean)
      result = waitForThread(); 
    return result;
  }
  
  /**
   * Joins until the holder is empty; SaveRunnable clears it before its thread ends, so one join
   * normally suffices, and join makes resultCode visible here. An interrupt returns the stored
   * code, 103 if save is unfinished.
   */
  private int waitForThread() {
    Thread thread;
    while ((thread = this.threadHolder.getThread()) != null) {
      try {
        thread.join();
      } catch (InterruptedException interruptedException) {
        interruptedException.printStackTrace();
        return this.resultCode;
      } 
    } 
    return this.resultCode;
  }
  
  private void notifyFinished() {
    AppLog.log(AppLog.getLogger(), "FINISHED");
  }
  
  private int save() {
    this.app.setBusy(true);
    int result = 101;
    this.stage = 0;
    this.progress = 0;
    // Cleared so stage 1 does not read a previous writer before the new one is set.
    this.progressSource = null;
    Window window = null;
    if (AppLog.needsWaitWindow(this.filePath + this.fileExtension))
      window = AppletFileDialogFactory.createWaitWindow((Component)this.app); 
    Window window1 = window;
    try {
      this.app.setCursor(AppLog.WAIT_CURSOR);
      String str = ResourceManager.getString("IDS_ETC_SAVING") + " ";
      this.app.getStatusBar().startProgress(this, str);
      this.stage = 1;
      PresentationWriter presentationWriter = new PresentationWriter();
      this.progressSource = presentationWriter;
      IDocument iDocument = presentationWriter.buildDocument(this.app.getDocument());
      this.stage = 2;
      PptFileWriter pptFileWriter = new PptFileWriter(this.app.getSlideView());
      this.progressSource = pptFileWriter;
      pptFileWriter.save(this.filePath + this.fileExtension, this.file, iDocument, 
          presentationWriter.getOutputStream());
      // the backup, named after the document as it was, is no longer needed
      this.app.discardBackup();
      this.app.getDocument().setName(this.fileExtension);
      this.app.getDocument().setPath(this.filePath);
      this.app.getDocument().setModified(false);
      this.app.getDocument().setNewDocument(false);
      this.app.getDocument().setRecovered(false);
      this.app.setTitle(TitleFormatter.getInstance().getTitle(this.app));
      this.app.getSlideView().getEditState().setSaved(true);
      this.app.getSlideView().getEditState().setDirty(false);
      this.app.getPreferences().setLastPath(this.filePath);
    } catch (CustomIOException customIOException) {
      result = 102;
    } catch (IOException iOException) {
      result = 102;
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      result = 103;
    } finally {
      this.app.getStatusBar().endProgress();
      this.app.setCursor(AppLog.DEFAULT_CURSOR);
      SwingUtilities.invokeLater(new CloseWindowRunnable(this, window1));
      System.gc();
    } 
    this.app.setBusy(false);
    return result;
  }
  
  public int getMinProgress() {
    return 0;
  }
  
  public int getMaxProgress() {
    return 30;
  }
  
  /**
   * Example: a writer at 40 of 80 in stage 2 gives 15*40/80 = 7, so 22. The division is integer
   * before the float cast, so results truncate; a source whose maximum is 0 adds its progress
   * unscaled.
   */
  public int getProgress() {
    switch (this.stage) {
      case 0:
        this.progress = 0;
        break;
      case 1:
        if (this.progressSource != null) {
          int i = this.progressSource.getProgress();
          if (this.progressSource.getMaxProgress() != 0) {
            i = (int)(float)(15 * i / this.progressSource.getMaxProgress());
          } 
          this.progress = i;
        } 
        break;
      case 2:
        this.progress = 15;
        if (this.progressSource != null) {
          int i = this.progressSource.getProgress();
          if (this.progressSource.getMaxProgress() != 0) {
            i = (int)(float)(15 * i / this.progressSource.getMaxProgress());
          } 
          this.progress = 15 + i;
        } 
        break;
    } 
    return this.progress;
  }
  
  public boolean isNonBlocking() {
    return this.nonBlocking;
  }
  
  static void runFinish(SaveTask paramSaveTask) {
    paramSaveTask.notifyFinished();
  }
  
  static int setResultCode(SaveTask paramSaveTask, int paramInt) {
    paramSaveTask.resultCode = paramInt;
    return paramInt;
  }
  
  static int runSave(SaveTask paramSaveTask) {
    return paramSaveTask.save();
  }
  
  static ThreadHolder getThreadHolder(SaveTask paramSaveTask) {
    return paramSaveTask.threadHolder;
  }
}
