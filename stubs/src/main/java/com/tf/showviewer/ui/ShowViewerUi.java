// Stand-in for the platform viewer, the document pane of an application (ShowDocumentPane implements it): written from the editor's calls.
package com.tf.showviewer.ui;

import com.tf.common.control.ContextPopup;
import com.tf.drawing.DrawingComponentHost;
import com.tf.drawing.DrawingHost;
import com.tf.drawing.SlideBridge;
import com.tf.drawing.handler.DrawingHandler;
import com.tf.drawing.ui.DrawingUi;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowActionMap;
import com.tf.showviewer.common.ViewerPreferences;
import com.tf.showviewer.doc.BaseDocumentController;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.DocumentStyles;
import com.tf.showviewer.filter.record.FontCollection;
import com.tf.showviewer.documentview.outline.OutlineViewBase;
import com.tf.showviewer.text.outlinetext.OutlineTextView;
import com.tf.showviewer.doc.DocumentProvider;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.ViewerDocumentListener;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.editor.DocumentEditor;
import com.tf.showviewer.documentview.editor.EditorPane;
import com.tf.showviewer.documentview.slides.SlideViewBase;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.filter.event.FilterEventListener;
import com.tf.showviewer.text.TextDefaults;
import com.tf.showviewer.slideshow.SlideShowFrame;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.util.function.Supplier;

import javax.swing.JComponent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * The pane of the views of one document: the abstract members are the pane's own; the defaults are the pane's
 * services built on them. View modes: 0 normal, 1 sorter, 3 notes page, 4 master.
 */
public interface ShowViewerUi extends ShowViewerPane {
    DocumentModel getDocument();

    void setDocument(DocumentModel document);

    IShowApplication getApplication();

    DocumentProvider getDocumentProvider();

    ArrayList getSlides();

    Slide getCurrentSlide();

    int getCurrentMode();

    void setMode(int mode);

    boolean isOutlineMode();

    DocumentViewBase getActiveView();

    LinkedList getSelectedItems();

    void setActiveView(DocumentViewBase view);

    void registerView(DocumentViewBase view);

    LinkedList getViews();

    DocumentEditor getEditor();

    SlideViewBase getSlideView();

    SorterView getSorterView();

    void addDocumentListener(ViewerDocumentListener listener);

    void removeDocumentListener(ViewerDocumentListener listener);

    Vector getFilterListeners();

    void notifyToolBar(DocumentViewBase view);

    void refreshToolBar();

    /** The formatting tool bar: its font name and size boxes are the window's edit fields. */
    JComponent getFormatToolBar();

    void refreshSlidesView();

    Clipboard getClipboard();

    ContextPopup createContextPopup(int type, JComponent owner);

    void activateEditor();

    // ---- services ----

    default IShowApplication getAppHost() {
        return getApplication();
    }

    default ShowActionMap getActionManager() {
        return getApplication().getActionMap();
    }

    default ViewerPreferences getEnvironment() {
        return getApplication().getPreferences();
    }

    default DocumentModel getSlideDocument() {
        return getDocument();
    }

    default ArrayList getSlideList() {
        return getSlides();
    }

    default int getViewMode() {
        return getCurrentMode();
    }

    default int getState() {
        return getCurrentMode();
    }

    default boolean isMasterMode() {
        return isOutlineMode();
    }

    /** The notes view lists the masters in the master mode. */
    default boolean isSlideListMode() {
        return isOutlineMode();
    }

    default void switchView(int mode) {
        setMode(mode);
    }

    default DocumentViewBase getDocumentPane() {
        return getActiveView();
    }

    default DocumentViewBase getDocumentView() {
        return getActiveView();
    }

    default DocumentEditor getDocumentEditor() {
        return getEditor();
    }

    default DocumentEditor getActiveEditor() {
        return getEditor();
    }

    default DocumentEditor getViewer() {
        return getEditor();
    }

    default LinkedList getSelectedSlides() {
        return getSelectedItems();
    }

    default void activateView(DocumentViewBase view) {
        setActiveView(view);
    }

    default void setEditor(DocumentEditor editor) {
        registerView(editor);
    }

    default void setSlideView(SlideViewBase view) {
        registerView(view);
    }

    default void setSorterView(SorterView view) {
        registerView(view);
    }

    default void setNoteView(DocumentViewBase view) {
        registerView(view);
    }

    /** The label follows the current slide of this pane. */
    default void setPageLabel(PageLabel label) {
        label.setViewer(this);
    }

    /** The pane of new text: its attributes are the default ones. */
    default EditorPane getEditorPane() {
        return TextDefaults::getDefaultAttributes;
    }

    default void addFilterEventListener(FilterEventListener listener) {
        getFilterListeners().add(listener);
    }

    /** The sorter tells its listeners of selection changes in the sorter and in the slide list. */
    default SorterView getViewNotifier() {
        return getSorterView();
    }

    /** A state object of the pane, made on first use and kept as a client property of the pane. */
    default <T> T paneState(Class<T> key, Supplier<T> make) {
        JComponent c = (JComponent) this;
        Object o = c.getClientProperty(key);
        if (o == null) {
            o = make.get();
            c.putClientProperty(key, o);
        }
        return key.cast(o);
    }

    default EditState getEditState() {
        return paneState(EditState.class, () -> new EditState(this));
    }

    /** The on/off states of the formatting buttons by command code (bold 143, italic 144, underline 145, bullets 82). */
    default ToggleStates getToolbarState() {
        return paneState(ToggleStates.class, ToggleStates::new);
    }

    default ToggleStates getFontState() {
        return getToolbarState();
    }

    default ToggleStates getFormatState() {
        return getToolbarState();
    }

    /** The states of the table tool bar's three cell buttons (top, middle, bottom). */
    default FillLevelInfo getCellAlignmentState() {
        return paneState(FillLevelInfo.class, FillLevelInfo::new);
    }

    default ClipboardChecker getClipboardChecker() {
        return paneState(ClipboardChecker.class, () -> new ClipboardChecker(this));
    }

    default ClipboardChecker getClipboardState() {
        return getClipboardChecker();
    }

    default ClipboardChecker getTransferSupport() {
        return getClipboardChecker();
    }

    default EventDispatcher getEventDispatcher() {
        return new EventDispatcher(this);
    }

    /** The drawing UI of the slide editor (one per editor). */
    default DrawingUi getDrawingUi() {
        return paneState(DrawingUi.class, () -> new DrawingUi((DrawingComponentHost) getEditor()));
    }

    default SlideBridge getBridge() {
        return paneState(SlideBridge.class, () -> new SlideBridge() { });
    }

    /** Runs the tasks on the event thread, one after the other. */
    default CommandQueue getCommandQueue() {
        return paneState(CommandQueue.class, CommandQueue::new);
    }

    default PopupMenuHandler getPopupMenuHandler() {
        return new PopupMenuHandler(this);
    }

    /** The handler that executes drawing edits in the slide editor. */
    default DrawingHandler getActionHandler() {
        return ((DrawingHost) getEditor()).getDrawingHandler();
    }

    default DocumentViewBase getDefaultView() {
        return getEditor();
    }

    default void applyEditor(DocumentEditor editor) {
        setActiveView(editor);
    }

    default Component getFocusComponent() {
        return getActiveView() != null ? getActiveView() : getEditor();
    }

    default void onWindowOpened() {
        activateEditor();
    }

    default DocumentViewBase getViewState() {
        return getActiveView();
    }

    default DocumentModel getPresentation() {
        return getDocument();
    }

    default DocumentModel getShowDocument() {
        return getDocument();
    }

    default DocumentModel getModel() {
        return getDocument();
    }

    default IShowApplication getShowUi() {
        return getApplication();
    }

    default DocumentEditor getSlideComponent() {
        return getEditor();
    }

    default DocumentEditor getSlidePane() {
        return getEditor();
    }

    /** The notes input view, or null. */
    default DocumentViewBase getNotesPane() {
        for (Object v : getViews()) {
            if (((DocumentViewBase) v).isNoteInput()) {
                return (DocumentViewBase) v;
            }
        }
        return null;
    }

    /** The outline view, or null. */
    default DocumentViewBase getOutlinePane() {
        for (Object v : getViews()) {
            if (((DocumentViewBase) v).isOutlineView()) {
                return (DocumentViewBase) v;
            }
        }
        return null;
    }

    /** The modified state of the document (its controller). */
    default BaseDocumentController getModifyState() {
        return getDocumentProvider() instanceof BaseDocumentController ? (BaseDocumentController) getDocumentProvider() : null;
    }

    default boolean isMasterEditing() {
        return isOutlineMode();
    }

    /** Whether text can be formatted: in the slide editor or the outline, unless read-only. */
    default boolean isDocPartEnabled() {
        DocumentViewBase v = getActiveView();
        return v != null && (v.isEditorView() || v.isOutlineView()) && !v.isReadOnly();
    }

    /** Whether shapes are selected on the edited slide. */
    default boolean isShapeSelected() {
        return selectedShapeCount() > 0;
    }

    default boolean isMultiSelection() {
        return selectedShapeCount() > 1;
    }

    default int selectedShapeCount() {
        Slide s = getEditor() == null ? null : getEditor().getCurrentSlide();
        return s == null || s.getShapeList() == null ? 0 : s.getShapeList().getSelectedShapes().size();
    }

    /** Updates the enabling and checking of the commands. */
    default void refreshState() {
        if (getApplication() != null && getApplication().getUiState() != null) {
            getApplication().getUiState().refreshState();
        }
    }

    /** 193 is the arrow of selecting; any other code the cross of drawing. */
    default void setCursorType(int type) {
        if (getEditor() != null) {
            getEditor().setCursor(Cursor.getPredefinedCursor(type == 193 ? Cursor.DEFAULT_CURSOR : Cursor.CROSSHAIR_CURSOR));
        }
    }

    default void setFilterConditionShown(boolean shown) {
        ((JComponent) this).putClientProperty("FilterConditionShown", Boolean.valueOf(shown));
    }

    default void clearDocument() {
        reset();
    }

    default CommandBridge getCommandBridge() {
        return new CommandBridge(this);
    }

    default EditNavigator getEditNavigator() {
        return new EditNavigator(this);
    }

    /** The slides of the outline text by offset. */
    default PageMap getPageMap() {
        return new PageMap(this);
    }

    /** The caret of the outline text, or -1 when the outline is not the active view. */
    default int getCaretPosition() {
        DocumentViewBase v = getActiveView();
        return v instanceof OutlineViewBase && ((OutlineViewBase) v).getOutlineTextPane() != null
            ? ((OutlineTextView) ((OutlineViewBase) v).getOutlineTextPane()).getCaretPosition() : -1;
    }

    default FontCollection getFontTable() {
        return getDocument().getFontList();
    }

    default StringResources getStatusBar() {
        return getApplication().getStatusBar();
    }

    default DocumentEditor getEditView() {
        return getEditor();
    }

    default DocumentEditor getEditPane() {
        return getEditor();
    }

    default SorterView getListPane() {
        return getSorterView();
    }

    /** Set while an undo or redo runs, so that listeners record no new edits. */
    default boolean isUndoInProgress() {
        return Boolean.TRUE.equals(((JComponent) this).getClientProperty("UndoInProgress"));
    }

    default void setUndoInProgress(boolean b) {
        ((JComponent) this).putClientProperty("UndoInProgress", Boolean.valueOf(b));
    }

    // ---- the current slide ----

    default void selectSlide(Object source, Object slide) {
        setCurrentSlide(source, (Slide) slide);
    }

    default void showSlide(Object source, Slide slide) {
        setCurrentSlide(source, slide);
    }

    default void showStyles(Object source, DocumentStyles styles) {
        setCurrentSlide(source, styles);
    }


    default void setCurrentSlide(Object source, Slide slide) {
        if (getDocumentProvider() instanceof BaseDocumentController) {
            ((BaseDocumentController) getDocumentProvider()).selectSlide(source, slide);
        }
    }

    default void applySlide(Object source, Slide slide) {
        setCurrentSlide(source, slide);
    }

    /** The index of the current slide. */
    default int getPage() {
        DocumentModel d = getDocument();
        return d == null ? -1 : d.indexOf(getCurrentSlide());
    }

    default int getDocumentId() {
        return getPage();
    }

    default void setPage(int index) {
        DocumentModel d = getDocument();
        if (d != null && index >= 0 && index < d.getSlideCount()) {
            setCurrentSlide(this, d.getSlide(index));
        }
    }

    default boolean isEmpty() {
        return getDocument() == null || getDocument().getSlideCount() == 0;
    }

    /** Whether a slide show window is up. */
    default boolean isPresenting() {
        for (Window w : Window.getWindows()) {
            if (w instanceof SlideShowFrame && w.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the active sorter shows the drop position of a drag. */
    default boolean isIndicatorVisible() {
        return getActiveView() instanceof SorterView && ((SorterView) getActiveView()).isDragActive();
    }

    /** Whether the document is locked against edits (a save runs); kept on the pane component. */
    default boolean isLocked() {
        return this instanceof JComponent && Boolean.TRUE.equals(((JComponent) this).getClientProperty(ShowViewerUi.class));
    }

    default void setLocked(boolean locked) {
        if (this instanceof JComponent) {
            ((JComponent) this).putClientProperty(ShowViewerUi.class, Boolean.valueOf(locked));
        }
        for (Object v : getViews()) {
            ((DocumentViewBase) v).setWaiting(locked);
        }
    }

    /** Paints all views again. */
    default void refresh() {
        for (Object v : getViews()) {
            ((DocumentViewBase) v).repaint();
        }
        refreshSlidesView();
    }

    /** Every view forgets the document. */
    default void reset() {
        for (Object v : getViews()) {
            ((DocumentViewBase) v).reset();
        }
    }
}
