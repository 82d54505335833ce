// Stand-in for the platform viewer, the text component of the outline view: written from the editor's calls.
package com.tf.showviewer.text.outlinetext;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;

import com.tf.showviewer.doc.BaseDocumentController;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.OutlineModel;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.text.Paragraph;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextComponent;
import com.tf.showviewer.text.TextOperations;
import com.tf.showviewer.text.TextStyle;
import com.tf.showviewer.ui.ShowViewerUi;

/** Shows the document's outline text (OutlineTextModel), rebuilt from the slides when they change. */
public class OutlineTextView extends com.tf.showviewer.text.ShowTextComponent implements OutlineTextPane {
    public OutlineTextView(ShowViewerUi viewerUi) {
        super(viewerUi);
        // Unlike a slide's text box, the outline shows all the time.
        setVisible(true);
        setModel(blankText());
    }

    protected OutlineTextModel blankText() {
        OutlineTextModel m = new OutlineTextModel();
        m.view = this;
        return m;
    }

    public OutlineTextModel getDocument() {
        return (OutlineTextModel) super.getDocument();
    }

    protected OutlineTextModel outline() {
        return getDocument();
    }

    protected DocumentModel document() {
        return viewerUi == null ? null : viewerUi.getDocument();
    }

    public OutlineModel getOutlineModel() {
        DocumentModel d = document();
        return d == null ? null : new OutlineModel(d);
    }

    public OutlineTextModel getTextDocument() {
        return outline();
    }

    /** The root element of the outline text. */
    public Paragraph getRoot() {
        return getDocument().getRootParagraph();
    }

    /** The laid out lines (ViewportUtil.findLine takes this component). */
    public TextComponent getLineModel() {
        return this;
    }

    private JViewport viewport() {
        return (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, this);
    }

    public int getScrollX() {
        JViewport v = viewport();
        return v == null ? 0 : v.getViewPosition().x;
    }

    public int getScrollY() {
        JViewport v = viewport();
        return v == null ? 0 : v.getViewPosition().y;
    }

    /** Scrolls the outline to the view position. */
    public void restoreScroll(int x, int y) {
        JViewport v = viewport();
        if (v != null) {
            v.setViewPosition(new Point(x, y));
        }
    }

    /** Paints the outline area shown at the view position again. */
    public void updateScroll(int x, int y) {
        JViewport v = viewport();
        repaint(new Rectangle(x, y, v == null ? getWidth() : v.getWidth(), v == null ? getHeight() : v.getHeight()));
    }

    /** Scrolls so that the text offset shows. */
    public void scrollToOffset(int offset) {
        Rectangle r = modelToView(Math.max(0, Math.min(offset, getDocument().getLength())));
        if (r != null) {
            scrollRectToVisible(r);
        }
    }

    /** Scrolls so that the laid out line shows. */
    public void scrollToLine(int line) {
        scrollToOffset(getLineStartOffset(line));
    }

    /** Builds the outline from the document and puts the caret at its start. */
    public void resetView() {
        outline().build(document());
        setCaretPosition(0);
    }

    /** Builds the outline again, keeping the caret where it can. */
    public void insertTab() {
        int dot = getCaretPosition();
        outline().build(document());
        setCaretPosition(dot);
    }

    public void onDocumentChange(SlideDocument e) {
        insertTab();
    }

    /** Duplicates the slides the selection touches (each copy after the last of them). */
    public void insertDocumentRows() {
        DocumentModel d = document();
        Object c = viewerUi == null ? null : viewerUi.getDocumentProvider();
        if (d == null || !(c instanceof BaseDocumentController)) {
            return;
        }
        Element root = getDocument().getDefaultRootElement();
        int first = slideAt(root, getSelectionStart()), last = slideAt(root, Math.max(getSelectionStart(), getSelectionEnd() - 1));
        for (int i = first; i <= last; i++) {
            ((BaseDocumentController) c).insertSlide(d.getSlide(i).copy(), last + 1 + i - first);
        }
        insertTab();
    }

    /** Shows only the slide titles. */
    public void collapse() {
        int[] at = caretLine();
        outline().setTitlesOnly(true);
        insertTab();
        toLine(at);
    }

    /** Shows every level. */
    public void expand() {
        int[] at = caretLine();
        outline().setTitlesOnly(false);
        insertTab();
        toLine(at);
    }

    /** The caret's line: its slide, its placeholder, the paragraph's index in that text, and the caret's place in the line. */
    private int[] caretLine() {
        Element root = getDocument().getDefaultRootElement();
        int i = root.getElementIndex(getCaretPosition());
        Element p = root.getElement(i);
        int slide = OutlineTextModel.index(p, TextStyle.SLIDE_INDEX), shape = OutlineTextModel.index(p, TextStyle.SHAPE_INDEX);
        return new int[] {slide, shape, i - root.getElementIndex(outline().getShapeStart(slide, shape)), getCaretPosition() - p.getStartOffset()};
    }

    /** Puts the caret in the line (caretLine), or at the start of its slide's title when the outline does not show the line. */
    private void toLine(int[] at) {
        Element root = getDocument().getDefaultRootElement();
        int start = outline().getShapeStart(at[0], at[1]);
        if (start < 0) {
            setCaretPosition(outline().getShapeStart(at[0], 0));
            return;
        }
        Element p = root.getElement(root.getElementIndex(start) + at[2]);
        setCaretPosition(Math.min(p.getStartOffset() + at[3], p.getEndOffset() - 1));
    }

    /**
     * Moves the body paragraph at the caret before the previous one: it trades places with the paragraph
     * before it in the body text (the editor moves a title's slide itself, as an undo step).
     */
    public void moveUp() {
        DocumentModel d = document();
        Element root = getDocument().getDefaultRootElement();
        Element p = root.getElement(root.getElementIndex(getCaretPosition()));
        int slide = OutlineTextModel.index(p, TextStyle.SLIDE_INDEX), shape = OutlineTextModel.index(p, TextStyle.SHAPE_INDEX);
        int[] at = caretLine(); // the caret stays in the moved line
        if (d == null) {
            return;
        }
        StyleSheet body = d.getSlide(slide).getPlaceholderText(shape);
        int start = outline().getShapeStart(slide, shape);
        if (body == null || start < 0) {
            return;
        }
        int j = body.getDefaultRootElement().getElementIndex(p.getStartOffset() - start);
        if (j > 0) {
            swapWithPrevious(body, j);
            at[2]--;
        }
        insertTab();
        toLine(at);
    }

    private static void swapWithPrevious(StyleSheet b, int j) {
        Element root = b.getDefaultRootElement();
        Element prev = root.getElement(j - 1), cur = root.getElement(j);
        int len = b.getLength(), a = cur.getStartOffset(), ps = prev.getStartOffset();
        boolean last = cur.getEndOffset() > len;
        int contentEnd = last ? len : cur.getEndOffset() - 1;
        ParagraphAttributes prevAttrs = new ParagraphAttributes(prev.getAttributes());
        ParagraphAttributes curAttrs = new ParagraphAttributes(cur.getAttributes());
        StyleSheet piece = b.copy(a, contentEnd);
        // from the mark before it, so that the paragraph after keeps its own attributes
        TextOperations.remove(b, a - 1, contentEnd - a + 1);
        TextOperations.insertText(b, piece, ps);
        b.insert(ps + piece.getLength(), "\n", null);
        b.setParagraphAttributes(ps, 1, curAttrs, true);
        b.setParagraphAttributes(ps + piece.getLength() + 1, 1, prevAttrs, true);
    }

    private static int slideAt(Element root, int offset) {
        return OutlineTextModel.index(root.getElement(root.getElementIndex(offset)), TextStyle.SLIDE_INDEX);
    }

    /** Removes the selection or the character before the caret. */
    public void backspace() {
        handleBackspace(null);
    }
}
