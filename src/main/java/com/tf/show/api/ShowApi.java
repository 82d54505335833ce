package com.tf.show.api;

import com.tf.common.api.DocumentApi;
import com.tf.common.api.PageApi;
import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.action.file.SaveAction;
import com.tf.showviewer.FileCommands;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.Slide;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

/**
 * Document API implementation for the show application
 */
public class ShowApi implements DocumentApi {
    /**
     * app is always the constructor argument; showApp is that same object when it is a ShowAppHost
     * and null otherwise.
     */
    IShowApplication app;
    ShowAppHost showApp;

    /**
     * Uninstantiable default constructor
     */
    private ShowApi() {
    }

    /**
     * Creates a new api for document interaction
     * @param app the application
     */
    public ShowApi(IShowApplication app) {
        this.app = app;
        // Methods that check showApp become no-ops for other application types.
        if (app instanceof ShowAppHost) {
            this.showApp = (ShowAppHost) app;
        }
    }

    // overrides DocumentApi
    public void close(int flag) throws IOException {
        // Uses app, so close, print and the property methods also work when showApp is null.
        FileCommands.close(app);
    }

    // overrides DocumentApi
    public void save(int flag) throws IOException {
        if (showApp != null) {
            new SaveAction().saveWithOption(showApp, flag);
        }
    }

    // overrides DocumentApi
    public boolean canRedo() {
        if (showApp != null) {
            return showApp.getUndoManager().canRedo();
        }
        return false;
    }

    public void redo(int count) {
        if (showApp != null) {
            // A count of zero or less redoes nothing; each step is a separate redo command.
            for (int i = 0; i < count; i++) {
                ShowCommands.redo(showApp);
            }
        }
    }

    // overrides DocumentApi
    public boolean canUndo() {
        if (showApp != null) {
            return showApp.getUndoManager().canUndo();
        }
        return false;
    }

    public void undo(int count) {
        if (showApp != null) {
            // The pending edit is committed before stepping back, so an edit still in progress is
            // closed first; a count of zero still commits it.
            showApp.getUndoManager().flushPending();
            for (int i = 0; i < count; i++) {
                ShowCommands.undo(showApp);
            }
        }
    }

    // overrides DocumentApi
    public void saveAs(String path, int fileType) throws IOException {
        if (showApp != null) {
            new SaveAction().saveAs(showApp, path, fileType);
        }
    }

    // overrides DocumentApi
    public void print() throws IOException {
        FileCommands.print(app);
    }

    // overrides DocumentApi
    public void runCommand(String command) {
        // not supported
    }

    // overrides DocumentApi
    public void copy() {
        if (showApp != null) {
            ShowCommands.copySelection(showApp);
        }
    }

    // overrides DocumentApi
    public void cut() {
        if (showApp != null) {
            ShowCommands.cutSelection(showApp);
        }
    }

    // overrides DocumentApi
    public void paste() {
        if (showApp != null) {
            ShowCommands.pasteFromClipboard(showApp);
        }
    }

    // overrides DocumentApi
    public boolean isAutoClose() {
        // not supported
        return false;
    }

    // overrides DocumentApi
    public void setAutoClose(boolean close) {
        // not supported
    }

    // overrides DocumentApi
    public Properties getProperties() {
        return app.getProperties();
    }

    // overrides DocumentApi
    public void setProperties(Properties properties) {
        app.setProperties(properties);
    }

    // overrides DocumentApi
    public PageApi addPage() {
        // Returns whichever slide is current after the insert; needs showApp to be set.
        ShowCommands.insertNewSlide(showApp);
        return getCurrentPage();
    }

    // overrides DocumentApi
    public PageApi getCurrentPage() {
        // The page methods below call showApp without a null check, so they require a ShowAppHost
        // application.
        return wrapPage(showApp.getDocument().getCurrentSlide());
    }

    // overrides DocumentApi
    public PageApi getPage(int index) {
        return wrapPage(showApp.getDocument().getSlide(index));
    }

    /**
     * Wraps a page to be passed out
     * @param page the slide to wrap
     * @return the wrapped page
     */
    private PageApi wrapPage(Slide page) {
        // A new PageItem is made on every call, so two wrappers of one slide are distinct objects.
        return new PageItem(app, page);
    }

    // overrides DocumentApi
    public int getPageCount() {
        return showApp.getDocument().getSlideCount();
    }

    // overrides DocumentApi
    public int indexOf(PageApi page) {
        // Only PageItem objects created by this API are accepted; any other PageApi fails this
        // cast.
        PageItem item = (PageItem) page;
        return showApp.getDocument().indexOf(item.getSlide());
    }

    // overrides DocumentApi
    public boolean movePage(int pageIndex, int newIndex) {
        Vector slides = new Vector();
        // The list holds the single slide at pageIndex; newIndex is passed on unchanged.
        slides.add(showApp.getDocument().getSlide(pageIndex));
        return ShowCommands.moveSlides(showApp, slides, newIndex);
    }

    // overrides DocumentApi
    public void deletePage(int index) {
        if (showApp != null) {
            ShowCommands.deleteSlideAt(showApp, index);
        }
    }

    // overrides DocumentApi
    public void selectPage(int index) {
        Slide page = showApp.getDocument().getSlide(index);
        showApp.getDocument().selectSlide(null, page);
    }
}
