// Stand-in for the platform viewer, the user's preferences: written from the editor's calls.
package com.tf.showviewer.common;

import com.tf.common.manager.ConfigManager;
import com.tf.common.util.ScreenUtil;
import java.awt.Rectangle;
import java.io.File;

/** The user's preferences, kept in the settings file under "pref." keys. */
public class ViewerPreferences {
    private static ViewerPreferences instance;
    private final ConfigManager config = ConfigManager.getInstance();

    public static synchronized ViewerPreferences getInstance() {
        if (instance == null) {
            instance = new ViewerPreferences();
        }
        return instance;
    }

    private String get(String key, String def) {
        return config.get("pref." + key, def);
    }

    private void set(String key, Object value) {
        config.set("pref." + key, String.valueOf(value));
    }

    private boolean flag(String key, boolean def) {
        return Boolean.parseBoolean(get(key, String.valueOf(def)));
    }

    /** The saved bounds of the main window (x,y,width,height), else the default bounds. */
    public Rectangle getWindowBounds() {
        String[] v = get("windowBounds", "").split(",");
        if (v.length == 4) {
            try {
                return new Rectangle(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]), Integer.parseInt(v[3]));
            } catch (NumberFormatException e) {
                set("windowBounds", "");
            }
        }
        return ScreenUtil.getDefaultBounds();
    }

    public void setWindowBounds(Rectangle r) {
        set("windowBounds", r.x + "," + r.y + "," + r.width + "," + r.height);
    }

    public boolean isAutoSaveEnabled() {
        return flag("autoSave", true);
    }

    public void setAutoSaveEnabled(boolean b) {
        set("autoSave", b);
    }

    /** Minutes between two backups. */
    public int getAutoSaveInterval() {
        return Integer.parseInt(get("autoSaveInterval", "10"));
    }

    public void setAutoSaveInterval(int minutes) {
        set("autoSaveInterval", minutes);
    }

    public boolean isStatusBarVisible() {
        return flag("statusBar", true);
    }

    public boolean isRulerVisible() {
        return flag("ruler", false);
    }

    public boolean isTaskPaneShown() {
        return flag("taskPane", true);
    }

    /** Whether the layout pane opens when a slide is inserted ("show when inserting"). */
    public boolean isShowLayoutPane() {
        return flag("showLayoutPane", true);
    }

    public void setActive(boolean b) {
        set("showLayoutPane", b);
    }

    public boolean isPortrait() {
        return flag("portrait", false);
    }

    /** Options of the format dialog by number (1 keep proportions, 4 hide the dialog's preview...). */
    public boolean getBoolean(int option) {
        return flag("option" + option, false);
    }

    public String getCaseAction() {
        return get("caseAction", "upper");
    }

    public void setCaseAction(String action) {
        set("caseAction", action);
    }

    /** The Save As format (index in AppLog.getFileFormats). */
    public int getFileFormat() {
        return Integer.parseInt(get("fileFormat", "0"));
    }

    public void setFileFormat(int format) {
        set("fileFormat", format);
    }

    public String getDefaultDirectory() {
        return get("defaultDirectory", System.getProperty("user.home") + File.separator);
    }

    public String getLastDirectory() {
        return get("lastDirectory", getDefaultDirectory());
    }

    /** The last file saved: its folder is where the next file dialog opens. */
    public void setLastPath(String path) {
        String dir = new File(path).getParent();
        if (dir != null) {
            set("lastDirectory", dir + File.separator);
        }
    }

    /** The display options of the outline text: "showFormatting" (true or false). */
    public java.util.Properties getTextOptions() {
        java.util.Properties p = new java.util.Properties();
        p.setProperty("showFormatting", get("outlineFormatting", "true"));
        return p;
    }

    public String getPictureDirectory() {
        return get("pictureDirectory", null);
    }

    public void setPictureDirectory(String dir) {
        set("pictureDirectory", dir);
    }
}
