/*
 * Wraps a ShowApplet in a Swing window and forwards every host, application and mouse method shown
 * here to that applet, one line each, so the frame holds no document or UI state of its own. The
 * constructor builds an applet subclass whose title changes also retitle the frame and whose
 * dispose saves the window bounds and then disposes the frame. It sizes the window from the
 * applet's bounds, passes window events to the applet and registers a bounds listener. Closing the
 * window is diverted into command 3 instead of the default close.
 */
package com.tf.show;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingView;
import com.tf.ole.property.SummaryInformation;
import com.tf.show.common.FormatTracker;
import com.tf.show.common.ShowEventListener;
import com.tf.show.common.TaskQueueThread;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.undo.ShowUndoController;
import com.tf.showviewer.action.ShowActionMap;
import com.tf.showviewer.common.ViewerPreferences;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.filter.FilterResult;
import com.tf.showviewer.filter.FilterSource;
import com.tf.showviewer.filter.ViewerFilter;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.ui.StringResources;
import com.tf.showviewer.ui.ViewerMenuBar;
import com.tf.showviewer.uistate.UiState;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.ComponentInputMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Desktop window of the presentation editor. It holds a <code>ShowApplet</code> as its content
 * and hands the application calls to it; the window title follows the applet's title.
 */
public class ShowFrame extends JFrame implements ShowAppHost {

    /**
     * Final, so it is the same applet for the frame's whole life and the single target of all
     * forwarded calls.
     */
    private final ShowApplet applet;

    /**
     * Bounds of the window while it is neither maximized nor minimized, kept by
     * <code>FrameBoundsListener</code> and stored in the preferences when the window closes.
     */
    private Rectangle savedBounds;

    /**
     * Creates the window with a new presentation.
     */
    public ShowFrame() {
        applet = new ShowApplet() {
            public void setTitle(String title) {
                super.setTitle(title);
                // ShowFrame.this is required here: a bare setTitle inside this subclass would call
                // this override again and recurse without end.
                ShowFrame.this.setTitle(title);
            }

            /** The bounds are stored first, since the last window ends the program here; the window closes with the applet. */
            public void dispose() {
                // Reads the frame's field at dispose time, so the value saved is whatever the
                // bounds listener last stored.
                getPreferences().setWindowBounds(savedBounds);
                super.dispose();
                // The frame goes last, after the applet's own cleanup has run.
                ShowFrame.this.dispose();
            }
        };
        // Seeds savedBounds from the applet, so a window closed before any move or resize still
        // saves a value.
        savedBounds = applet.getBounds();
        setBounds(savedBounds);
        getContentPane().add(applet);
        // The applet gets the frame's window events as a listener, except closing, which
        // processWindowEvent keeps from reaching super.
        addWindowListener(applet);
        // The listener is given the frame itself so that it can update savedBounds.
        addComponentListener(new FrameBoundsListener(this));
    }

    /**
     * Static and package-level, so classes in com.tf.show can read the private field without a
     * public getter.
     */
    static Rectangle getSavedBounds(ShowFrame frame) {
        return frame.savedBounds;
    }

    /**
     * Closing the window runs the close command (3), as the applet does for its own event 201.
     */
    protected void processWindowEvent(WindowEvent e) {
        // WINDOW_CLOSING never reaches super, so neither the default close operation nor any
        // window listener sees it; whether the window goes away is left to command 3.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // The boolean result of the command is ignored here.
            executeCommand(3);
        } else {
            super.processWindowEvent(e);
        }
    }

    /**
     * Returns the applet's result unchanged; the frame adds no handling of its own.
     */
    public boolean executeCommand(int code) {
        return applet.executeCommand(code);
    }

    // IShowApplication, handed to the applet

    public DocumentModel getDocument() { return applet.getDocument(); }
    /**
     * The document is held only by the applet, so getDocument and setDocument both act on the
     * applet's state.
     */
    public void setDocument(DocumentModel document) { applet.setDocument(document); }
    public ShowViewerUi getDocumentView() { return applet.getDocumentView(); }
    public ShowActionMap getActionMap() { return applet.getActionMap(); }
    public Action getAction2(int code) { return applet.getAction2(code); }
    public InputMap getKeyMap() { return applet.getKeyMap(); }
    public ComponentInputMap createComponentKeyMap(InputMap map, JComponent c) { return applet.createComponentKeyMap(map, c); }
    public ViewerMenuBar getViewerMenuBar() { return applet.getViewerMenuBar(); }
    public StringResources getStatusBar() { return applet.getStatusBar(); }
    public ViewerPreferences getPreferences() { return applet.getPreferences(); }
    public UiState getUiState() { return applet.getUiState(); }
    public String getFilePath() { return applet.getFilePath(); }
    public boolean isModified() { return applet.isModified(); }
    public boolean isReady() { return applet.isReady(); }
    public void setReady(boolean ready) { applet.setReady(ready); }
    public void setNewDocument(boolean newDocument) { applet.setNewDocument(newDocument); }
    public boolean isReadOnly() { return applet.isReadOnly(); }
    public void refreshTitle() { applet.refreshTitle(); }
    public void showMessage(String text) { applet.showMessage(text); }
    public void setToolBarVisible(boolean visible) { applet.setToolBarVisible(visible); }
    public void setActionEnabled(int code, boolean enable) { applet.setActionEnabled(code, enable); }
    public boolean isMenuItemChecked(int code) { return applet.isMenuItemChecked(code); }
    public void open(String path) { applet.open(path); }
    public void releaseDocument() { applet.releaseDocument(); }
    public boolean isFilterConditionShown() { return applet.isFilterConditionShown(); }
    public boolean isFilterUpdating() { return applet.isFilterUpdating(); }
    public SummaryInformation getSummaryInfo() { return applet.getSummaryInfo(); }
    public void applyFilterSettings(FilterResult result) { applet.applyFilterSettings(result); }
    public ViewerFilter createFilter(FilterSource source, boolean basic) { return applet.createFilter(source, basic); }
    public DrawingView createView(SlideView slideView) { return applet.createView(slideView); }

    // ShowAppHost, handed to the applet

    public ShowUndoController getUndoManager() { return applet.getUndoManager(); }
    /**
     * These ShowAppHost calls also forward unchanged; views, undo, autosave and backup all stay
     * owned by the applet.
     */
    public TaskQueueThread getAutoSaver() { return applet.getAutoSaver(); }
    public void resetAutoSaver() { applet.resetAutoSaver(); }
    public void discardBackup() { applet.discardBackup(); }
    public String writeBackup(String directory, String fileName) { return applet.writeBackup(directory, fileName); }
    public boolean hasChanges() { return applet.hasChanges(); }
    public void saveRecovery() { applet.saveRecovery(); }
    public void setFormatBarVisible(boolean flag) { applet.setFormatBarVisible(flag); }
    public boolean isFormatBarVisible() { return applet.isFormatBarVisible(); }
    public void setRulerVisible(boolean flag) { applet.setRulerVisible(flag); }
    public boolean isRulerVisible() { return applet.isRulerVisible(); }
    public void setOutlineVisible(boolean flag) { applet.setOutlineVisible(flag); }
    public boolean isOutlineVisible() { return applet.isOutlineVisible(); }
    public void setMasterVisible(boolean flag) { applet.setMasterVisible(flag); }
    public void setAutoCorrectEnabled(boolean flag) { applet.setAutoCorrectEnabled(flag); }
    public DrawingContext getDrawingContext() { return applet.getDrawingContext(); }
    public ShowEventListener getFindReplaceDialog() { return applet.getFindReplaceDialog(); }
    public ShowDocumentPane getSlideView() { return applet.getSlideView(); }
    public FormatTracker getFormatTracker() { return applet.getFormatTracker(); }

    // MouseListener: the status text of the component under the mouse

    public void mouseClicked(MouseEvent e) { applet.mouseClicked(e); }
    /**
     * Mouse events go to the applet with their original source and coordinates; the frame does no
     * translation.
     */
    public void mousePressed(MouseEvent e) { applet.mousePressed(e); }
    public void mouseReleased(MouseEvent e) { applet.mouseReleased(e); }
    public void mouseEntered(MouseEvent e) { applet.mouseEntered(e); }
    public void mouseExited(MouseEvent e) { applet.mouseExited(e); }
}
