/*
 * Shows and edits the speaker notes of the current slide in a wrapping text area inside a scroll
 * pane. Slide selection events from the document attach the slide's own notes document to the text
 * area and load its text. That document is created the first time, together with the undo and
 * dirty-tracking listeners. An empty note reads as a placeholder string while another view is
 * active, and getNoteText maps that placeholder back to "". Activation makes the text area
 * focusable and disables the slide and outline panes, and deactivation reverses both. The static
 * accessors at the end give the package's listener classes access to private state.
 */
package com.tf.show.documentview.noteinput;

import com.tf.common.control.ContextPopup;
import com.tf.common.swing.MouseEventUtils;
import com.tf.show.common.ShowTransferable;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.action.ShowAcceleratorKeyFactory;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.ViewerDocumentListener;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.ui.ShowScrollBar;
import com.tf.showviewer.ui.FileDropHandler;
import com.tf.showviewer.util.AppLog;
import com.tf.show.documentview.ClipboardHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class NoteInputPane extends DocumentViewBase implements ClipboardHandler, ViewerDocumentListener {
    private int pressOffset;
    private JScrollPane scrollPane;
    private JTextArea textArea;
    /**
     * Stays true until a selection event supplies a slide. While it is true, setNoteText leaves
     * the area empty and a mouse press inserts a new slide instead of activating this pane.
     */
    private boolean noNote = true;
    /**
     * Compared by value in getNoteText, the caret listener and onActivate, so user text that
     * exactly equals this string reads as an empty note.
     */
    private String placeholderText = ResourceManager.getString("IDS_ETC_NOTEPANE_CLICKTONOTE");
    private Slide currentNote;
    private Cursor defaultCursor;
    private NoteFocusListener focusListener;
    /**
     * Set by NoteDocumentListener and onActivate, and read by NoteUndoListener to decide whether
     * an edit is recorded.
     */
    private boolean dirty = false;

    public NoteInputPane(ShowViewerUi w) {
        super(w);
        // Registering as a document listener routes slide selection and change events to
        // onDocumentEvent.
        getEditorContext().addDocumentListener((ViewerDocumentListener) this);
        getEditorContext().registerView((DocumentViewBase) this);
        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 1));
        setLayout(new BorderLayout());
        setBackground(Color.white);
        // The standard Swing constants for a vertical bar that is always shown and no horizontal
        // bar; together with line wrap, text never scrolls sideways.
        this.scrollPane = new JScrollPane(22, 31);
        this.scrollPane.setVerticalScrollBar(new ShowScrollBar(1));
        this.scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.textArea = new NoteTextArea(this);
        // The area starts unfocusable. The caret and undo listeners ignore events until onActivate
        // makes it focusable, so placeholder text set from code fires no conditions and records no
        // edits.
        this.textArea.setFocusable(false);
        this.textArea.setLineWrap(true);
        this.textArea.addMouseListener(new NoteMouseHandler(this));
        this.textArea.addCaretListener(new NoteCaretListener(this));
        this.textArea.setDropTarget(new DropTarget(this.textArea, new FileDropHandler()));
        NoteFocusListener noteFocusListener = new NoteFocusListener(this);
        this.focusListener = noteFocusListener;
        addFocusListener(noteFocusListener);
        this.scrollPane.getViewport().add(this.textArea);
        add(this.scrollPane, "Center");
        // Captured before any cursor change so that setCursor can always restore the text area's
        // own cursor.
        this.defaultCursor = this.textArea.getCursor();
        bindAcceleratorKeys();
        setNoteZoom(100);
    }

    public ShowDocumentPane getEditorContext() {
        return (ShowDocumentPane) getViewerUi();
    }

    /**
     * Puts three shortcut key strokes into the text area's input map so they reach the action
     * manager while the text area has focus.
     */
    private void bindAcceleratorKeys() {
        this.textArea.getInputMap().put(ShowAcceleratorKeyFactory.getKeyStroke(24),
                                        getEditorContext().getActionManager().getActionKey(24));
        this.textArea.getInputMap().put(ShowAcceleratorKeyFactory.getKeyStroke(25),
                                        getEditorContext().getActionManager().getActionKey(25));
        this.textArea.getInputMap().put(ShowAcceleratorKeyFactory.getKeyStroke(23),
                                        getEditorContext().getActionManager().getActionKey(23));
    }

    // Only the wait cursor is passed through; any other cursor falls back to the text area's own.
    public void setCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        if (cursor == AppLog.WAIT_CURSOR) {
            super.setCursor(cursor);
            this.textArea.setCursor(cursor);
            return;
        }
        super.setCursor(this.defaultCursor);
        this.textArea.setCursor(this.defaultCursor);
    }

    public boolean canEdit() {
        return true;
    }

    /**
     * The area is always cleared first, and with no slide nothing more happens. For an empty note,
     * the placeholder is shown only when another view is active. If this view is active, the area
     * is instead made focusable and focused, so typing can start right away. The caret is then
     * reset to 0 so the view starts at the top.
     */
    public void setNoteText(String text) {
        this.textArea.setText("");
        if (!this.noNote) {
            if (text == null || text.equals("")) {
                if (getEditorContext().getActiveView() != this) {
                    this.textArea.append(this.placeholderText);
                } else if (!this.textArea.isFocusable()) {
                    this.textArea.setFocusable(true);
                    this.textArea.requestFocus();
                }
            } else {
                this.textArea.append(text);
            }
            this.textArea.setCaretPosition(0);
        }
    }

    public String getNoteText() {
        String noteText = this.textArea.getText();
        if (noteText.equals(this.placeholderText)) {
            return "";
        }
        return noteText;
    }

    /**
     * For type 3, an index of -1 clears the current slide, hands the active view back to the
     * default view if this pane held it, and empties the area. Any other index adopts the event's
     * slide.
     */
    public void onDocumentEvent(SlideDocument event) {
        switch (event.getType()) {
            case 3:
                if (event.getIndex() == -1) {
                    this.noNote = true;
                    this.currentNote = null;
                    if (getEditorContext().getActiveView() == this) {
                        getEditorContext().setActiveView(getEditorContext().getDefaultView());
                    }
                    setNoteText("");
                    return;
                }
                this.currentNote = event.getSlide();
                this.noNote = false;
                // The notes document is created lazily, and listeners are added only on creation,
                // so selecting the same slide again never stacks duplicate listeners.
                if (this.currentNote.getNotes().getDocument() == null) {
                    this.currentNote.getNotes().createDocument();
                    this.currentNote.getNotes().getDocument().addUndoableEditListener(new NoteUndoListener(this));
                    this.currentNote.getNotes().getDocument().addDocumentListener(new NoteDocumentListener(this));
                }
                // The text area edits the slide's notes document directly, so typing changes the
                // note model with no copy step.
                this.textArea.setDocument(this.currentNote.getNotes().getDocument());
                setNoteText(this.currentNote.getNotesText());
                return;
            case 5:
                // Type 5 events reload text only for the current slide, and only when this pane
                // did not raise the event. Its own edits therefore never reset its text and caret.
                if (event.getSlide() == this.currentNote && event.getSource() != this) {
                    if (getEditorContext().getActiveView().canEdit()) {
                        getEditorContext().setActiveView(getEditorContext().getDefaultView());
                    }
                    setNoteText(this.currentNote.getNotesText());
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void showPopupMenu(MouseEvent e) {
        this.pressOffset = 8;
        showContextMenu(8, e, this);
    }

    /**
     * Opens the menu only for platform popup triggers. It is called on right-button press and on
     * every release, so whichever of the two the platform treats as the trigger works.
     */
    public void showContextMenu(int pressOffset, MouseEvent e, JComponent invokerCom) {
        if (MouseEventUtils.isPopupEvent(e)) {
            ContextPopup contextPopup = getEditorContext().createContextPopup(pressOffset, this);
            Point expectedPoint = new Point(e.getPoint());
            // Moves the point from text-area coordinates, which grow as content scrolls, to the
            // visible area. For example, y 500 with a scroll value of 300 becomes 200.
            expectedPoint.y -= this.scrollPane.getVerticalScrollBar().getValue();
            contextPopup.setLocation(AppLog.getPopupLocation(contextPopup, expectedPoint, invokerCom));
            contextPopup.setVisible(true);
        }
    }

    public Dimension getPreferredSize() {
        return this.textArea.getPreferredSize();
    }

    /**
     * Both inherited zoom fields are kept equal; the constructor starts them at 100.
     */
    public void setNoteZoom(int zoom) {
        this.zoom = zoom;
        this.viewZoom = this.zoom;
    }

    /**
     * No gaps or margins, because the text area fills the pane apart from the one-pixel right
     * border set in the constructor.
     */
    public int getHorizontalGap() {
        return 0;
    }

    public int getVerticalGap() {
        return 0;
    }

    public int getLeftMargin() {
        return 0;
    }

    public int getRightMargin() {
        return 0;
    }

    /**
     * Slide and outline panes stay disabled while notes are being edited.
     */
    public void onActivate() {
        getEditorContext().getSlidePane().setEnabled(false);
        getEditorContext().getOutlinePane().setEnabled(false);
        this.textArea.setFocusable(true);
        // getNoteText returns "" when the placeholder is showing, so this removes the placeholder
        // before the user types.
        if (getNoteText().equals("")) {
            this.textArea.setText("");
        }
        // Cleared last so that the placeholder removal above is not taken as a user edit to record
        // for undo.
        setDirty(false);
    }

    public void onDeactivate() {
        getEditorContext().getSlidePane().setEnabled(true);
        getEditorContext().getOutlinePane().setEnabled(true);
        this.textArea.setFocusable(false);
        // The placeholder returns only when the area is literally empty.
        if (this.textArea.getText().equals("")) {
            this.textArea.setText(this.placeholderText);
        }
    }

    public String getSelectedText() {
        return this.textArea.getSelectedText() == null ? null : this.textArea.getSelectedText();
    }

    public int getSelectedLength() {
        return this.textArea.getSelectedText() == null ? 0 : this.textArea.getSelectedText().length();
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * setNoteText runs before noNote is set. If a slide was loaded and another view is active, the
     * placeholder is what remains.
     */
    public void reset() {
        setNoteText("");
        this.noNote = true;
    }

    /**
     * Drops the focus listener and the slide reference after the base class release.
     */
    public void release() {
        super.release();
        removeFocusListener(this.focusListener);
        this.currentNote = null;
    }

    /**
     * Copies only a non-empty selection, wrapped as a single-item ShowTransferable.
     */
    public void copy() {
        if (this.textArea.getSelectedText() != null && !this.textArea.getSelectedText().equals("")) {
            ShowTransferable transfer = new ShowTransferable(new Object[]{this.textArea.getSelectedText()});
            getEditorContext().copyToClipboard(transfer);
        }
    }

    /**
     * Reads only the plain-text flavor; missing or empty data leaves the text untouched.
     */
    public void paste(Transferable t) {
        Object data = getEditorContext().getTransferData(t, ShowTransferable.getPlainTextFlavor());
        if (data != null) {
            String pasteString = (String) data;
            if (!pasteString.equals("")) {
                // The selection is removed first, so the paste lands at its start. For example,
                // "abcdef" with "cd" selected and "X" pasted gives "abXef".
                if (this.textArea.getSelectedText() != null) {
                    int n = this.textArea.getSelectedText().length();
                    int caret2 = this.textArea.getSelectionStart();
                    try {
                        this.textArea.getDocument().remove(caret2, n);
                    } catch (Exception e) {
                        AppLog.log(e);
                    }
                }
                int currentCaret = this.textArea.getCaretPosition();
                // A negative caret appends to the end instead of inserting.
                if (currentCaret < 0) {
                    this.textArea.append(pasteString);
                } else {
                    this.textArea.insert(pasteString, currentCaret);
                }
            }
        }
    }

    /**
     * Copies the selection to the clipboard, then removes it through delete.
     */
    public void cut() {
        if (this.textArea.getSelectedText() != null && !this.textArea.getSelectedText().equals("")) {
            ShowTransferable transfer = new ShowTransferable(new Object[]{this.textArea.getSelectedText()});
            getEditorContext().copyToClipboard(transfer);
            delete();
        }
    }

    public void duplicate() {
    }

    /**
     * Removes the range from selection start to selection end; an exception is only printed.
     */
    public void delete() {
        if (this.textArea.getSelectedText() != null) {
            int offset = this.textArea.getSelectionStart();
            int length = this.textArea.getSelectionEnd() - offset;
            try {
                this.textArea.getDocument().remove(offset, length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void selectAll() {
        this.textArea.selectAll();
    }

    /**
     * Without a document nothing can be pasted. Otherwise the clipboard checker is asked whether
     * it holds plain or styled text.
     */
    public boolean canPaste() {
        if (this.document == null) {
            return false;
        }
        DataFlavor[] t = new DataFlavor[]{ShowTransferable.getPlainTextFlavor(), ShowTransferable.getStyledTextFlavor()};
        getEditorContext().getClipboardChecker().setFlavors(t);
        return getEditorContext().getClipboardChecker().hasData();
    }

    /**
     * Package-level accessors that let the listener classes read private fields of a given pane.
     */
    static JTextArea getTextArea(NoteInputPane pane) {
        return pane.textArea;
    }

    static boolean isNoNote(NoteInputPane pane) {
        return pane.noNote;
    }

    static void showPopupFor(NoteInputPane pane, MouseEvent e) {
        pane.showPopupMenu(e);
    }

    static DocumentModel getViewerDocument(NoteInputPane pane) {
        return pane.document;
    }

    static Slide getCurrentNote(NoteInputPane pane) {
        return pane.currentNote;
    }

    static String getPlaceholderText(NoteInputPane pane) {
        return pane.placeholderText;
    }

    static ShowViewerUi getViewerWindow(NoteInputPane pane) {
        return pane.viewerUi;
    }

    static boolean isDirty(NoteInputPane pane) {
        return pane.dirty;
    }
}
