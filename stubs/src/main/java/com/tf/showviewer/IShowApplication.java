// Stand-in for the platform viewer, an application window hosting one presentation (ShowApplet, ShowFrame): written from the editor's calls.
package com.tf.showviewer;

import com.tf.drawing.DrawingView;
import com.tf.ole.property.SummaryInformation;
import com.tf.showviewer.action.ShowActionMap;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.common.TaskProgress;
import com.tf.showviewer.common.ViewerPreferences;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.filter.FilterResult;
import com.tf.showviewer.filter.FilterSource;
import com.tf.showviewer.filter.ViewerFilter;
import com.tf.showviewer.filter.record.FontCollection;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.ui.EditState;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.ui.StringResources;
import com.tf.showviewer.ui.ViewerMenuBar;
import com.tf.showviewer.uistate.UiState;
import com.tf.showviewer.util.AppLog;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Properties;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ComponentInputMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * An application window with one presentation. The abstract members are the ones ShowApplet
 * defines; the others are built on them.
 */
public interface IShowApplication extends java.awt.event.MouseListener {
    DocumentModel getDocument();

    void setDocument(DocumentModel document);

    ShowViewerUi getDocumentView();

    ShowActionMap getActionMap();

    Action getAction2(int code);

    InputMap getKeyMap();

    ComponentInputMap createComponentKeyMap(InputMap inputMap, JComponent component);

    ViewerMenuBar getViewerMenuBar();

    StringResources getStatusBar();

    ViewerPreferences getPreferences();

    UiState getUiState();

    String getTitle();

    void setTitle(String title);

    String getFilePath();

    boolean isModified();

    boolean isReady();

    void setReady(boolean ready);

    void setNewDocument(boolean newDocument);

    boolean isReadOnly();

    void refreshTitle();

    void showMessage(String text);

    void setRulerVisible(boolean visible);

    void setToolBarVisible(boolean visible);

    void setActionEnabled(int code, boolean enable);

    boolean isMenuItemChecked(int code);

    Rectangle getBounds();

    void setCursor(Cursor cursor);

    void toFront();

    void open(String path);

    boolean executeCommand(int code);

    void releaseDocument();

    void dispose();

    boolean isFilterConditionShown();

    boolean isFilterUpdating();

    SummaryInformation getSummaryInfo();

    void applyFilterSettings(FilterResult result);

    ViewerFilter createFilter(FilterSource source, boolean basic);

    DrawingView createView(SlideView slideView);

    default boolean hasDocument() {
        return getDocument() != null;
    }

    /** Locked while the document is saved or replaced: commands wait. */
    default boolean isLocked() {
        ShowViewerUi ui = getDocumentView();
        return ui != null && ui.isLocked();
    }

    /** Busy: the wait cursor, and the commands wait (they are disabled until it is over). */
    default void setBusy(boolean busy) {
        setCursor(busy ? AppLog.WAIT_CURSOR : AppLog.DEFAULT_CURSOR);
        if (getDocumentView() != null) {
            getDocumentView().setLocked(busy);
        }
        UiState state = getUiState();
        if (state != null) {
            if (SwingUtilities.isEventDispatchThread()) {
                state.updateAll();
            } else {
                SwingUtilities.invokeLater(state::updateAll);
            }
        }
    }

    default void setEditorEnabled(boolean enabled) {
        if (getDocumentView() != null) {
            getDocumentView().setLocked(!enabled);
        }
    }

    /** Drops the document before a new one is bound (File > New in the same window). */
    default void resetEditor() {
        setEditorEnabled(false);
        releaseDocument();
    }

    /** The current slide changed: the title and status line follow. */
    default void updateView() {
        refreshTitle();
    }

    default boolean canOpen() {
        return isReady();
    }

    /** Closes the document as the close command does; true when it was closed. */
    default boolean quit(int status) {
        return executeCommand(3);
    }

    /** Opens the document dir + file here (the recovery dialog hands backups on so). */
    default void dispatchCommand(String dir, String file) {
        open(dir + file);
    }

    default EditState getEditState() {
        return getDocumentView().getEditState();
    }

    default ShowViewerUi getDocumentViewer() {
        return getDocumentView();
    }

    default ShowViewerUi getUi() {
        return getDocumentView();
    }

    default DocumentModel getShowDocument() {
        return getDocument();
    }

    default UiState getRibbon() {
        return getUiState();
    }

    default UiState getUiStates() {
        return getUiState();
    }

    default ActionMap getCommandActionMap() {
        return getActionMap();
    }

    /** The document's font names by index. */
    default FontCollection getStringResources() {
        return getDocument().getFontList();
    }

    default String getMenuLabel(int code) {
        return ResourceManager.getMenuLabel(code);
    }

    /** Checks or unchecks the command's menu item and action. */
    default void setItemSelected(int code, boolean selected) {
        if (getViewerMenuBar() != null) {
            getViewerMenuBar().setMenuItemSelected(code, selected);
        }
        Action a = getAction2(code);
        if (a != null) {
            a.putValue(Action.SELECTED_KEY, Boolean.valueOf(selected));
        }
    }

    /** Checks the toolbar's menu item and runs its command, which shows or hides the toolbar. */
    default void setToolBarVisible(int code, boolean visible) {
        setItemSelected(code, visible);
        Action a = getAction2(code);
        if (a != null && a.isEnabled()) {
            a.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, (String) a.getValue(Action.ACTION_COMMAND_KEY)));
        }
    }

    default TaskProgress getProgressMonitor() {
        return new TaskProgress(this);
    }

    /** The document properties: title, subject, author and keywords. */
    default Properties getProperties() {
        Properties p = new Properties();
        SummaryInformation si = getSummaryInfo();
        if (si != null) {
            String[] v = {si.getTitle(), si.getSubject(), si.getAuthor(), si.getKeywords()};
            for (int i = 0; i < v.length; i++) {
                if (v[i] != null) {
                    p.setProperty(PROPERTY_NAMES[i], v[i]);
                }
            }
        }
        return p;
    }

    default void setProperties(Properties properties) {
        SummaryInformation si = getSummaryInfo();
        if (si == null || properties == null) {
            return;
        }
        for (String name : properties.stringPropertyNames()) {
            String v = properties.getProperty(name);
            switch (name) {
                case "title": si.setTitle(v); break;
                case "subject": si.setSubject(v); break;
                case "author": si.setAuthor(v); break;
                case "keywords": si.setKeywords(v); break;
                default: break;
            }
        }
        if (hasDocument()) {
            getDocument().setModified(true);
        }
    }

    String[] PROPERTY_NAMES = {"title", "subject", "author", "keywords"};
}
