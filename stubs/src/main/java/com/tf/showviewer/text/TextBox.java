// Stand-in for the platform viewer, a text box, the component editing a text document (caret, selection, attributes): written from the editor's calls.
package com.tf.showviewer.text;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

import com.tf.drawing.Shape2;
import com.tf.showviewer.text.event.SelectionEvent;
import com.tf.showviewer.documentview.editor.DocumentEditor;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.text.event.TextEventListener;
import com.tf.showviewer.ui.TextFormatInfo;

public class TextBox extends TextEditor implements TextLayoutModel {
    private final List<TextEventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean embedded;

    /** A text box shows (and takes input) only while its text is edited. */
    public TextBox() {
        setVisible(false);
        engine.addCaretListener(e -> {
            SelectionEvent ev = new SelectionEvent(this, getSelectionStart(), getSelectionEnd());
            for (TextEventListener l : listeners) {
                l.onSelectionChanged(ev);
            }
            // The commands that follow the selected text (Cut, Copy, Clear) are judged again, and the
            // tool bars show the format at the caret (font, size, bold, italic, underline, indent).
            ShowViewerUi ui = (ShowViewerUi) SwingUtilities.getAncestorOfClass(ShowViewerUi.class, this);
            if (ui != null && ui.getApplication() != null && ui.getApplication().getUiState() != null) {
                ui.getApplication().getUiState().updateCondition("SelectCondition");
                ui.getApplication().getUiState().refreshToolbars();
            }
        });
    }

    /** Shown for editing, the text box has every command judged for its text (a click may leave the caret where it was). */
    public void setVisible(boolean visible) {
        boolean shown = visible && !isVisible();
        super.setVisible(visible);
        ShowViewerUi ui = shown ? (ShowViewerUi) SwingUtilities.getAncestorOfClass(ShowViewerUi.class, this) : null;
        if (ui != null && ui.getApplication() != null && ui.getApplication().getUiState() != null) {
            ui.getApplication().getUiState().updateAll();
        }
    }

    /**
     * Where another shape lies above the shape whose text is edited, the point is the slide editor's: a
     * click there goes to the editor, which edits that shape.
     */
    public boolean contains(int x, int y) {
        com.tf.drawing.TextController c = super.contains(x, y) ? editedHere() : null;
        if (c != null) {
            DocumentEditor ed = ((ShowViewerUi) SwingUtilities.getAncestorOfClass(ShowViewerUi.class, this)).getEditor();
            Point p = SwingUtilities.convertPoint(this, x, y, ed);
            com.tf.drawing.HitResult hit = ed.getSlideView().hitTest(new MouseEvent(ed, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false));
            Shape2 top = !hit.isHit() || hit.getItemView() == null ? null : hit.getItemView().getShape();
            return top == null || top == c.getDrawing().getTopShape();
        }
        return super.contains(x, y);
    }

    /**
     * The slide editor leaves the area of the text being edited to the text box: the text is drawn on the
     * slide as the editor draws it (the slide's shapes, the edited one's without its text), and the shapes
     * lying above the shape whose text is edited over its text.
     */
    protected void paintComponent(Graphics g) {
        com.tf.drawing.TextController c = editedHere();
        DocumentEditor ed = c == null ? null : ((ShowViewerUi) SwingUtilities.getAncestorOfClass(ShowViewerUi.class, this)).getEditor();
        Graphics2D g2 = c == null ? null : (Graphics2D) g.create();
        if (c != null) {
            Point p = SwingUtilities.convertPoint(this, 0, 0, ed);
            g2.translate(-p.x, -p.y);
            ed.paintBackground(g2, 0, 0, ed.getWidth(), ed.getHeight());
            g2.translate(ed.getSlideX(), ed.getSlideY());
            ed.getSlideView().render(g2, true);
            g2.translate(-ed.getSlideX(), -ed.getSlideY());
        }
        super.paintComponent(g);
        if (c != null) {
            ed.getSlideView().paintShapesAbove(g2, c.getDrawing().getTopShape());
            g2.dispose();
        }
    }

    /** The controller of the slide editor's text being edited in this text box, or null. */
    private com.tf.drawing.TextController editedHere() {
        ShowViewerUi ui = (ShowViewerUi) SwingUtilities.getAncestorOfClass(ShowViewerUi.class, this);
        DocumentEditor ed = ui == null ? null : ui.getEditor();
        Object c = ed == null || ed.getSlideView() == null ? null : ed.getSlideView().getActiveController();
        return c instanceof com.tf.drawing.TextController && ((com.tf.drawing.TextController) c).getTextBox() == this
                ? (com.tf.drawing.TextController) c : null;
    }

    /** The listener hears of every change of the caret or selection. */
    public void addShowEventListener(TextEventListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeShowEventListener(TextEventListener l) {
        listeners.remove(l);
    }

    public void setCaret(TextCaret caret) {
        if (caret != engine.getCaret()) {
            engine.setCaret(caret);
        }
    }

    public void setCaret(int offset) {
        setCaretPosition(offset);
    }

    /** Puts the caret at the offset from the paragraph's start (at most the end of the text). */
    public void moveCaret(Paragraph paragraph, int offset) {
        setCaretPosition(Math.min(paragraph.getStartOffset() + offset, getDocument().getLength()));
    }

    public Paragraph getCurrentRun() {
        return getDocument().getRun(Math.max(0, getDot() - 1));
    }

    /** From the mark to the dot. */
    public TextRange getSelection() {
        return new TextRange(getMark(), getDot());
    }

    public TextRange getRange() {
        return getSelection();
    }

    public boolean hasSelection() {
        return getSelectionStart() != getSelectionEnd();
    }

    public int x() {
        return getSelectionStart();
    }

    public int y() {
        return getSelectionEnd();
    }

    public StyleSheet getContent() {
        return getDocument();
    }

    /** The format of the selected runs and their paragraphs (at a bare caret: of the run before it). */
    public TextFormatInfo getFormatInfo() {
        TextFormatInfo info = new TextFormatInfo();
        info.reset();
        info.setSelectionKind(4);
        info.setEditable(isEditable());
        StyleSheet d = getDocument();
        int start = getSelectionStart(), end = getSelectionEnd();
        if (start == end) {
            info.setProperties(d.getRun(Math.max(0, start - 1)).getAttributes(), d.getParagraph(start).getAttributes());
        }
        for (int off = start; off < end;) {
            Paragraph run = d.getRun(off);
            info.setProperties(run.getAttributes(), d.getParagraph(off).getAttributes());
            off = Math.max(off + 1, run.getEndOffset());
        }
        return info;
    }

    /** The first and last selected character, counted from 1 (the character before a bare caret). */
    public int getStartParagraph() {
        return hasSelection() ? getSelectionStart() + 1 : Math.max(1, getDot());
    }

    public int getEndParagraph() {
        return hasSelection() ? getSelectionEnd() : Math.max(1, getDot());
    }

    /** The text belongs to a shape of the document (it follows the master's text styles). */
    public boolean isLinkedToDocument() {
        return getDocument().getShape() != null;
    }

    /** A placeholder's text: its text type is not "other" (4). */
    public boolean isPlaceholder() {
        return getDocument().getTextType() != 4;
    }

    /** The text box of a table cell. */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public boolean isTableCell() {
        return embedded;
    }

    /**
     * A table cell's text box is sized by its table in page units: the text laid out in the width of the
     * layout bounds it was given, with the cell's margins.
     */
    public Dimension getPreferredSize() {
        if (!embedded || isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Rectangle r = getRootTextView().measure(getRootTextView().layoutBounds);
        int[] m = getDocument().getShape().getTextFormat().getMargins();
        return new Dimension(r.width + m[0] + m[2], r.height + m[1] + m[3]);
    }

    /** The table cell whose text is edited here, else null. */
    public Shape2 getSelectedCell() {
        return embedded ? getDocument().getShape() : null;
    }

    public boolean isReadOnly() {
        return !isEditable();
    }

    /** Hidden text or text that became empty is painted again by its shape view. */
    public boolean needsRepaint() {
        return !isVisible() || getDocument().getLength() == 0;
    }

    /** Room for the caret at the lines' end (the right edge, the bottom for upright text) and at least one pixel of height. */
    public void adjustBounds(Rectangle r) {
        r.width += upright() ? 0 : 2;
        r.height = Math.max(1, r.height) + (upright() ? 2 : 0);
    }

    /** Puts the caret at the point (in the coordinates of the component holding the text box). */
    public void placeCaret(Point p) {
        setCaretPosition(viewToModel(new Point(p.x - getX(), p.y - getY())));
    }

    /** Editing ends: the selection collapses to the caret, which stops showing. */
    public void finishEditing() {
        setCaretPosition(getDot());
        getCaret().setVisible(false);
        composing = false;
    }

    public boolean isComposing() {
        return composing;
    }

    /** The input method text not yet committed, or null. */
    public String getComposedText() {
        StyleSheet d = getDocument();
        StringBuilder b = new StringBuilder();
        Element root = d.getDefaultRootElement();
        for (int i = 0; i < root.getElementCount(); i++) {
            Element p = root.getElement(i);
            for (int j = 0; j < p.getElementCount(); j++) {
                Element r = p.getElement(j);
                if (r.getAttributes().isDefined(StyleConstants.ComposedTextAttribute)) {
                    b.append(d.getText(r.getStartOffset(), r.getEndOffset() - r.getStartOffset()));
                }
            }
        }
        return b.length() == 0 ? null : b.toString();
    }

    /** Replaces the text range, keeping the attributes of its first run. */
    public void replaceText(int offset, int length, String text) {
        StyleSheet d = getDocument();
        d.replace(offset, length, text, new ParagraphAttributes(d.getCharacterElement(offset).getAttributes()));
    }

    public void selectAllText() {
        selectAll();
    }

    public void clearSelection() {
        setCaretPosition(getDot());
    }

    /** Removes the selected text; the caret stands where it was, nothing selected. */
    public void deleteSelection() {
        int start = getSelectionStart(), end = getSelectionEnd();
        if (end > start) {
            TextOperations.remove(getDocument(), start, end - start);
            setCaretPosition(start);
        }
    }

    /** A drag (in this box's coordinates) extends the selection. */
    public void handleMouseDragged(MouseEvent e) {
        processMouseMotionEvent(e);
    }
}
