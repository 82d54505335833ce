// Stand-in for the platform viewer, logging and application helpers (paths, formats, text documents): written from the editor's calls.
package com.tf.showviewer.util;

import com.tf.common.control.ContextPopup;
import com.tf.common.i18n.LocaleUtil;
import com.tf.common.manager.ConfigManager;
import com.tf.common.manager.ProductStrings;
import com.tf.common.swing.ImageLoader;
import com.tf.common.util.FileUtil;
import com.tf.drawing.Shape2;
import com.tf.drawing.TextShape;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ShowViewerManager;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextDocument;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The viewer's log (java.util.logging "com.tf.show": messages at FINE, warnings and errors shown), its settings (the settings file: restricted
 * and alternate edition, disabled commands), file formats, paths of its resources, colours and
 * cursors, and small shape and window helpers.
 */
public class AppLog {
    public static final Color BACKGROUND_COLOR = new Color(0x8c8c8c);
    public static final Color PANEL_BACKGROUND = new Color(0xd4d0c8);
    public static final Color HIGHLIGHT_COLOR = new Color(0x3169c6);
    public static final Color INDICATOR_COLOR = Color.darkGray;
    public static final Font INDICATOR_FONT = new Font("Dialog", Font.PLAIN, 11);
    public static final Color cursorColor = Color.black;
    public static final Color markerColor = new Color(0x3169c6);
    public static final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    public static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    /** The backup folder below the work folder, ending with a separator. */
    public static final String BACKUP_FOLDER = "backup" + File.separator;
    /** Paint debugging (system property tf.debug.paint). */
    public static final boolean DEBUG_PAINT = Boolean.getBoolean("tf.debug.paint");
    public static final boolean debugPaint = DEBUG_PAINT;
    private static final String TAG = "show";
    private static final String[][] FORMATS = {{"Presentation (*.ppt)", "*.ppt"},
        {"Web Page (*.htm; *.html)", "*.htm;*.html"}, {"PDF Document (*.pdf)", "*.pdf"}};
    private static final Logger LOG = Logger.getLogger("com.tf.show");
    private static boolean settingsLoaded;
    private static boolean debug, restricted, alternate, saveAsDisabled, imageExportDisabled, recovery, customFs;
    private static int batch;
    private static int pictureSuffix = 1;

    /** Reads the viewer's switches from the settings file. */
    public static synchronized void loadSettings() {
        ConfigManager c = ConfigManager.getInstance();
        debug = Boolean.parseBoolean(c.get("debug", "false"));
        restricted = ConfigManager.isRestrictedMode();
        alternate = Boolean.parseBoolean(c.get("alternateEdition", "false"));
        saveAsDisabled = Boolean.parseBoolean(c.get("saveAsDisabled", "false"));
        imageExportDisabled = Boolean.parseBoolean(c.get("imageExportDisabled", "false"));
        recovery = Boolean.parseBoolean(c.get("recovery", "true"));
        customFs = Boolean.parseBoolean(c.get("customFileSystem", "false"));
        settingsLoaded = true;
    }

    private static void settings() {
        if (!settingsLoaded) {
            loadSettings();
        }
    }

    // log

    public static String getLogTag() {
        return TAG;
    }

    public static String getTag() {
        return TAG;
    }

    public static String getLogger() {
        return TAG;
    }

    public static String defaultLogger() {
        return TAG;
    }

    public static String getDefault() {
        return TAG;
    }

    public static String getDefaultLevel() {
        return TAG;
    }

    public static void log(String tag, String message) {
        LOG.fine(tag + ": " + message);
    }

    public static void info(String message) {
        LOG.info(message);
    }

    public static void warn(String tag, String message) {
        LOG.warning(tag + ": " + message);
    }

    public static void debug(String tag, String message) {
        LOG.finer(tag + ": " + message);
    }

    public static void trace(String tag, Object message) {
        LOG.finest(tag + ": " + message);
    }

    public static void logError(String tag, String message) {
        LOG.severe(tag + ": " + message);
    }

    public static void log(Throwable t) {
        LOG.log(Level.SEVERE, t.toString(), t);
    }

    public static void logException(Throwable t) {
        log(t);
    }

    public static void error(Throwable t) {
        log(t);
    }

    public static void printError(Throwable t) {
        log(t);
    }

    public static void flushLog() {
        for (java.util.logging.Handler h : Logger.getLogger("").getHandlers()) {
            h.flush();
        }
    }

    public static boolean isEnabled() {
        settings();
        return debug;
    }

    // settings and platform

    public static boolean isRestrictedEdition() {
        settings();
        return restricted;
    }

    public static boolean isAlternateEdition() {
        settings();
        return alternate;
    }

    public static boolean isSaveAsDisabled() {
        settings();
        return saveAsDisabled;
    }

    public static boolean isImageExportDisabled() {
        settings();
        return imageExportDisabled;
    }

    public static boolean isRecoveryEnabled() {
        settings();
        return recovery;
    }

    public static boolean isCustomFileSystemEnabled() {
        settings();
        return customFs;
    }

    public static boolean isMac() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    }

    public static boolean isWindows() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    public static Locale getLocale() {
        return LocaleUtil.getLocale();
    }

    public static Locale getDefaultLocale() {
        return LocaleUtil.getLocale();
    }

    /** Locales whose menus show the mnemonic after the label, as "(N)". */
    public static boolean isSpecialLocale() {
        String l = getLocale().getLanguage();
        return l.equals("ko") || l.equals("ja") || l.equals("zh");
    }

    public static String getAppTitle() {
        return ProductStrings.get("@@TFSHOW@@");
    }

    public static String getDefaultTitle() {
        return getAppTitle();
    }

    /** Edits made while a batch runs (a layout change and its events) are not recorded for undo. */
    public static synchronized void setBatchMode(boolean on) {
        batch = Math.max(0, batch + (on ? 1 : -1));
    }

    public static synchronized boolean isUndoSuspended() {
        return batch > 0;
    }

    /** Shows every application as busy or not. */
    public static void setBusy(boolean busy) {
        for (Object app : ShowViewerManager.getInstance().getApplications()) {
            ((IShowApplication) app).setBusy(busy);
        }
    }

    // paths (relative paths are files or class path resources)

    public static String getAppPath() {
        return "";
    }

    public static String getBaseDirectory() {
        return getAppPath();
    }

    public static String getResourceBasePath() {
        return getAppPath();
    }

    public static String getResourcePath(boolean shared) {
        return "images/";
    }

    public static String getImageDirectory(boolean shared) {
        return "images/";
    }

    /** The image at path, or a blank 16 x 16 placeholder when there is none. */
    public static Image loadImage(String path, Component owner) {
        BufferedImage img = ImageLoader.read(path, AppLog.class);
        return img != null ? img : ImageLoader.blank(16, 16);
    }

    // file names and formats

    /** The directory (ending with a separator) and the name of a path. */
    public static String[] splitPath(String path) {
        File f = new File(path);
        String dir = f.getParent() == null ? "" : f.getParent() + File.separator;
        return new String[] {dir, f.getName()};
    }

    public static boolean endsWith(String name, String suffix) {
        return name.toLowerCase().endsWith(suffix.toLowerCase());
    }

    public static boolean hasExtension(String name, String ext) {
        return endsWith(name, "." + ext);
    }

    /** The formats of Save As: a description and its extensions. */
    public static String[][] getFileFormats() {
        return FORMATS;
    }

    public static String[][] getPdfFilters() {
        return new String[][] {FORMATS[2]};
    }

    /** The format (index in getFileFormats) of a description; 0 (presentation) when unknown. */
    public static int getFormatId(String description) {
        for (int i = 0; i < FORMATS.length; i++) {
            if (FORMATS[i][0].equals(description)) {
                return i;
            }
        }
        return 0;
    }

    public static String[] getFormatFilter(int format) {
        return FORMATS[format >= 0 && format < FORMATS.length ? format : 0];
    }

    /** The file suffix of a format, with its dot. */
    public static String getExtension(int format) {
        return toSuffix(getExtension(getFormatFilter(format)[0]));
    }

    /** The first extension of a format description ("pdf" for "PDF Document (*.pdf)"). */
    public static String getExtension(String description) {
        String ext = getFormatFilter(getFormatId(description))[1].split(";")[0];
        return ext.substring(ext.indexOf('.') + 1);
    }

    public static String toSuffix(String ext) {
        return ext.startsWith(".") ? ext : "." + ext;
    }

    /** The name to offer in a save dialog: the document's name, else the default title. */
    public static String resolveFileName(String dir, String fileName) {
        String name = fileName == null ? "" : new File(fileName).getName();
        return name.isEmpty() ? ShowViewerManager.getInstance().nextUntitledName() : name;
    }

    /** Files outside the local disk are slow: the user sees a progress or wait window. */
    public static boolean needsProgressWindow(String path) {
        return FileUtil.isCustomFileSystemPath(path);
    }

    public static boolean needsWaitWindow(String path) {
        return FileUtil.isCustomFileSystemPath(path);
    }

    /** The number added to the default picture name; it moves on after that name was used. */
    public static synchronized String getPictureSuffix() {
        return String.valueOf(pictureSuffix);
    }

    public static synchronized void advancePictureSuffix() {
        pictureSuffix++;
    }

    // messages and windows

    /** The id of the window a message box belongs to: 0, the window of the component. */
    public static int getParentDialogId() {
        return 0;
    }

    public static int showConfirmDialog(Component owner, int parentId, String message, int messageType, int optionType) {
        return JOptionPane.showConfirmDialog(owner, message, getAppTitle(), optionType, messageType);
    }

    /** A message (optionType -1) or a question; the answer, 0 for a message. */
    public static int showMessage(Component owner, String title, String message, int messageType, int optionType) {
        if (optionType == -1) {
            JOptionPane.showMessageDialog(owner, message, title, messageType);
            return 0;
        }
        return JOptionPane.showConfirmDialog(owner, message, title, optionType, messageType);
    }

    public static Window findWindow(Component c) {
        return c instanceof Window ? (Window) c : c == null ? null : SwingUtilities.getWindowAncestor(c);
    }

    /** The popup's place for a click at p on the invoker, moved to stay on the invoker's screen. */
    public static Point getPopupLocation(ContextPopup popup, Point p, JComponent invoker) {
        Point s = new Point(p);
        SwingUtilities.convertPointToScreen(s, invoker);
        Dimension size = popup.getPreferredSize();
        Rectangle screen = GraphicsEnvironment.isHeadless() ? new Rectangle(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE)
                : invoker.getGraphicsConfiguration().getBounds();
        s.x = Math.max(screen.x, Math.min(s.x, screen.x + screen.width - size.width));
        s.y = Math.max(screen.y, Math.min(s.y, screen.y + screen.height - size.height));
        return s;
    }

    public static Point toPopupLocation(ContextPopup popup, Point p, JComponent invoker) {
        return getPopupLocation(popup, p, invoker);
    }

    public static Cursor getResizeCursor() {
        return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
    }

    public static Cursor getCornerCursor() {
        return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
    }

    public static Cursor getEdgeCursor() {
        return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
    }

    // pages and shapes (page units: twips)

    /** The page's height and width: kind 0 is the notes page (7.5 x 10 inches). */
    public static int[] getPageDimension(int kind) {
        return new int[] {14400, 10800};
    }

    /** The percentage at which doc fits into view. */
    public static int computeFitScale(Dimension doc, Dimension view, int mode) {
        if (doc.width <= 0 || doc.height <= 0) {
            return 100;
        }
        return Math.max(1, Math.min(view.width * 100 / doc.width, view.height * 100 / doc.height));
    }

    public static Rectangle getBounds(Shape2 shape) {
        return shape.getBounds();
    }

    /** The shape's bounds in pixels at 100% (page units are twips, 15 a pixel). */
    public static Rectangle getShapeBounds(Shape2 shape) {
        Rectangle r = shape.getBounds();
        return new Rectangle(Math.round(r.x / 15f), Math.round(r.y / 15f), Math.round(r.width / 15f), Math.round(r.height / 15f));
    }

    public static Rectangle getTextBounds(TextShape shape) {
        return shape.getBounds();
    }

    public static void setShapeBounds(Shape2 shape, Rectangle bounds) {
        shape.setBounds(bounds);
    }

    public static Shape2 copyShape(Shape2 shape) {
        return shape.copy();
    }

    // texts

    /**
     * An empty text of the text type (0 title, 1 body, 4 other...) for a shape of the document; it
     * takes the master's styles of the page of the shape it is put into. level: none (-1).
     */
    public static StyleSheet createStyleSheet(DocumentModel document, int textType, int level) {
        StyleSheet s = new StyleSheet();
        s.setTextType(textType);
        return s;
    }

    public static TextDocument createTextDocument(DocumentModel document, int textType, int level) {
        return createStyleSheet(document, textType, level);
    }
}
