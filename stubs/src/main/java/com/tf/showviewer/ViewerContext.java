// Stand-in for the platform viewer, the environment of the application (paths, locale, applet mode): written from the editor's calls.
package com.tf.showviewer;

import com.tf.common.manager.EnvironmentManager;
import com.tf.showviewer.util.AppLog;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The paths of the open documents, and a shared lock on each open document's file (released while
 * the file is written).
 */
public class ViewerContext {
    private static final ViewerContext INSTANCE = new ViewerContext();
    private final Set<String> paths = new HashSet<>();
    private final Map<String, RandomAccessFile> locks = new HashMap<>();

    public static ViewerContext getInstance() {
        return INSTANCE;
    }

    /** A desktop application (not hosted by a browser page). */
    public static boolean isStandalone() {
        return !EnvironmentManager.isApplet();
    }

    public boolean confirmSave(IShowApplication app, int state) {
        return CloseHandler.getHandler().confirmClose(app, state);
    }

    public synchronized void registerPath(String path) {
        paths.add(path);
    }

    public synchronized void unregisterPath(String path) {
        paths.remove(path);
    }

    public synchronized boolean isPathOpen(String path) {
        return paths.contains(path);
    }

    public synchronized void lockFile(IShowApplication app, File file) {
        String path = file.getPath();
        if (locks.containsKey(path) || !file.isFile()) {
            return;
        }
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            FileLock lock = raf.getChannel().tryLock(0, Long.MAX_VALUE, true);
            if (lock == null) {
                raf.close();
            } else {
                locks.put(path, raf);
            }
        } catch (IOException e) {
            AppLog.log(AppLog.getLogTag(), "cannot lock " + path + ": " + e);
        }
    }

    public synchronized void unlockFile(IShowApplication app, File file) {
        unlockPath(app, file.getPath());
    }

    public synchronized void unlockPath(IShowApplication app, String path) {
        RandomAccessFile raf = locks.remove(path);
        if (raf != null) {
            try {
                raf.close();
            } catch (IOException e) {
                AppLog.log(AppLog.getLogTag(), "cannot unlock " + path + ": " + e);
            }
        }
    }

    /** The application's document is now the file: it is registered and locked. */
    public void attachFile(IShowApplication app, File file) {
        registerPath(file.getPath());
        lockFile(app, file);
    }

    public void attachPath(IShowApplication app, String path) {
        if (path != null && !path.isEmpty()) {
            attachFile(app, new File(path));
        }
    }

    /** The application lets go of the document at path. */
    public void detachPath(IShowApplication app, String path) {
        unlockPath(app, path);
        unregisterPath(path);
    }
}
