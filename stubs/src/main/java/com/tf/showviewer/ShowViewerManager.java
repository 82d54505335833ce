// Stand-in for the platform viewer, the registry of open application windows and command dispatch: written from the editor's calls.
package com.tf.showviewer;

import com.tf.common.control.MenuControl;
import com.tf.common.control.impl.FileDialogFactory;
import com.tf.common.control.impl.IFileDialog;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.util.AppLog;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.Action;

/**
 * The open application windows, the commands the viewer runs itself (open 1, close 3, exit 14,
 * slide show 43, 111 and 196), and what is kept for each open document: its filter and the
 * temporary files it was opened from (a recovered backup).
 */
public class ShowViewerManager {
    private static final ShowViewerManager INSTANCE = new ShowViewerManager();
    private final LinkedList<IShowApplication> applications = new LinkedList<>();
    private final Map<String, Object> filters = new HashMap<>();
    private final Map<String, List<File>> tempFiles = new HashMap<>();
    private int viewerType;
    private int untitled;
    private MenuControl activeMenu;

    public static ShowViewerManager getInstance() {
        return INSTANCE;
    }

    public static boolean isViewerCommand(int code) {
        return code == 1 || code == 3 || code == 14 || code == 43 || code == 111 || code == 196;
    }

    public void setViewerType(int type) {
        viewerType = type;
    }

    public synchronized void addApplication(IShowApplication app) {
        if (!applications.contains(app)) {
            applications.add(app);
        }
    }

    public synchronized void removeApplication(IShowApplication app) {
        applications.remove(app);
    }

    public synchronized LinkedList<IShowApplication> getApplications() {
        return new LinkedList<>(applications);
    }

    public synchronized int getApplicationCount() {
        return applications.size();
    }

    /** The first window is told that it is no longer alone: titles show which window is which. */
    public void notifyApplicationAdded() {
        updateWindowList();
    }

    /** Brings every window's title up to date. */
    public void updateWindowList() {
        for (IShowApplication app : getApplications()) {
            if (app.hasDocument()) {
                app.setTitle(TitleFormatter.getInstance().getTitle(app));
            }
        }
    }

    public void setActiveMenu(MenuControl menu) {
        activeMenu = menu;
    }

    public boolean isOpened(String path) {
        return getApplication(path) != null;
    }

    public IShowApplication getApplication(String dir, String name) {
        return getApplication(dir + name);
    }

    private IShowApplication getApplication(String path) {
        for (IShowApplication app : getApplications()) {
            if (app.hasDocument() && path.equals(app.getFilePath())) {
                return app;
            }
        }
        return null;
    }

    /** The title of a window: its document's name, or a new "Presentation n" for a new document. */
    public String getDefaultTitle(IShowApplication app) {
        DocumentModel doc = app.getDocument();
        if (doc == null) {
            return AppLog.getDefaultTitle();
        }
        if (doc.getFileName() == null || doc.getFileName().isEmpty()) {
            doc.setFileName(nextUntitledName());
        }
        return TitleFormatter.getInstance().getTitle(app);
    }

    public synchronized String nextUntitledName() {
        return ResourceManager.getString("IDS_ETC_UNTITLED") + (++untitled);
    }

    /**
     * Runs a command for the application; true when its document was closed (the application then
     * disposes itself). Commands that are not the viewer's run the application's action.
     */
    public boolean executeCommand(IShowApplication app, int code) {
        switch (code) {
            case 1:
                openFile(app);
                return false;
            case 3:
                return CloseHandler.getHandler().confirmClose(app, 3);
            case 14:
                for (IShowApplication other : getApplications()) {
                    if (other != app && !other.executeCommand(3)) {
                        return false;
                    }
                }
                return CloseHandler.getHandler().confirmClose(app, 3);
            case 43:
            case 111:
                ViewerCommands.showFromStart(app);
                return false;
            case 196:
                ViewerCommands.showFromCurrentSlide(app);
                return false;
            default:
                Action a = app.getAction2(code);
                if (a != null && a.isEnabled()) {
                    a.actionPerformed(new ActionEvent(app, ActionEvent.ACTION_PERFORMED, (String) a.getValue(Action.ACTION_COMMAND_KEY)));
                }
                return false;
        }
    }

    /** Asks for a presentation and opens it in this window, after the current one may be closed. */
    private void openFile(IShowApplication app) {
        IFileDialog dialog = FileDialogFactory.createFileDialog((Component) app, ResourceManager.getString("IDS_DLG_OPEN"), 0);
        dialog.setFileFilters(new String[][] {AppLog.getFormatFilter(0)}, 0);
        dialog.setInitialDirectory(app.getPreferences().getLastDirectory());
        dialog.setVisible(true);
        if (dialog.getResult() != 0 || dialog.getFile() == null || dialog.getDirectory() == null) {
            return;
        }
        String path = new File(dialog.getDirectory(), dialog.getFile()).getPath();
        if (isOpened(path) || !app.hasDocument() || !app.isModified() || CloseHandler.getHandler().confirmClose(app, 3)) {
            app.open(path);
        }
    }

    public void registerFilter(String path, Object filter) {
        filters.put(path, filter);
    }

    public void releaseFilter(String path) {
        filters.remove(path);
    }

    public synchronized void addTempFile(String path, File file) {
        tempFiles.computeIfAbsent(path, k -> new ArrayList<>()).add(file);
    }

    /** Lets go of the document at path: its lock, and the temporary files it was opened from. */
    public synchronized void removeTempFiles(IShowApplication app, String path) {
        ViewerContext.getInstance().detachPath(app, path);
        List<File> files = tempFiles.remove(path);
        if (files != null) {
            for (File f : files) {
                if (f.exists() && !f.delete()) {
                    AppLog.log(AppLog.getLogTag(), "cannot delete " + f);
                }
            }
        }
    }
}
