package com.tf.show.text;

import com.tf.show.ShowCommands;
import com.tf.show.common.ShowTransferable;
import com.tf.show.documentview.outline.OutlineView;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.doc.ViewerDocumentListener;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextOperations;
import com.tf.showviewer.text.TextStyleConstants;
import com.tf.showviewer.text.event.TextChangeListener;
import com.tf.showviewer.text.outlinetext.OutlineRange;
import com.tf.showviewer.text.outlinetext.OutlineTextView;
import com.tf.showviewer.util.ViewportUtil;

import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

/**
 * The text editor of the outline view. The outline text only shows the title and body texts of
 * the slides: an edit of the outline is made in the slide texts and the outline is built again
 * from them; an edit of a slide text elsewhere is carried into the outline (DocumentEventForwarder).
 */
public class OutlineTextEditor extends OutlineTextView implements IOutlineTextEditor {

    /** Set by a key action that handled the key press, so the key typed after it is dropped. */
    boolean ignoreKeyEvent;

    private final OutlineView view;

    private final ShowDocumentPane pane;

    /** While set, changes of the outline or of the slide texts are not carried across. */
    private boolean syncing;

    private final Map forwarders = new HashMap();

    public OutlineTextEditor(OutlineView view) {
        super(view.getDocumentPane());
        this.view = view;
        this.pane = (ShowDocumentPane) view.getDocumentPane();
        getDocument().setDocumentFilter(new SlideTextFilter());
        setTransferHandler(new OutlineTransferHandler());
        bind(KeyEvent.VK_LEFT, 0, new BackwardCaretAction(this));
        bind(KeyEvent.VK_RIGHT, 0, new ForwardCaretAction(this));
        bind(KeyEvent.VK_ENTER, 0, new ResetOwnerAction(this));
        bind(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK, new ClearStateAction(this));
        bind(KeyEvent.VK_BACK_SPACE, 0, new DisableOptionAction(this));
        bind(KeyEvent.VK_DELETE, 0, new EnableOptionAction(this));
        bind(KeyEvent.VK_TAB, 0, new IncreaseIndentAction(this));
        bind(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK, new DecreaseIndentAction(this));
        bind(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK, new ReloadStateAction(this));
        getCaret().addChangeListener(e -> followCaret(hasFocus()));
        // slide changes reach the outline view, which hands them to onDocumentChange
        pane.addDocumentListener(new ViewerDocumentListener() {
            public void onDocumentChange(SlideDocument e) {
                OutlineTextEditor.this.view.setModel(e);
            }
        });
    }

    private void bind(int key, int modifiers, Action action) {
        KeyStroke stroke = KeyStroke.getKeyStroke(key, modifiers);
        getInputMap(WHEN_FOCUSED).put(stroke, stroke);
        getActionMap().put(stroke, action);
    }

    protected void processKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_TYPED && ignoreKeyEvent) {
            e.consume();
            return;
        }
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            ignoreKeyEvent = false;
            pane.setActiveView(view);
        }
        super.processKeyEvent(e);
    }

    /** A press in the outline makes it the active view, as typing in it does. */
    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            pane.setActiveView(view);
        }
        super.processMouseEvent(e);
        // a first press moves the caret before the outline has the focus
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            followCaret(true);
        }
    }

    /** A caret moved by the user into another slide makes that slide the current one. */
    private void followCaret(boolean byUser) {
        if (syncing || !byUser) {
            return;
        }
        DocumentModel d = document();
        int slide = ViewportUtil.slideIndexAt(getTextModel(), getCaretPosition());
        if (d != null && slide < d.getSlideCount() && d.getSlide(slide) != d.getCurrentSlide()) {
            viewerUi.setCurrentSlide(view, d.getSlide(slide));
        }
    }

    /** A change of the current slide moves the caret there; any other change builds the outline again. */
    public void onDocumentChange(SlideDocument e) {
        if (e.getType() == 3) {
            view.refreshPosition();
        } else {
            super.onDocumentChange(e);
        }
    }

    private void sync(Runnable step) {
        boolean was = syncing;
        syncing = true;
        try {
            step.run();
        } finally {
            syncing = was;
        }
    }

    public void resetView() {
        sync(super::resetView);
        listen();
    }

    /** Builds the outline again at the zoom of the view, keeping the caret. */
    public void insertTab() {
        setTextScale(view.getScale() / 100.0);
        sync(super::insertTab);
        listen();
    }

    /**
     * A title moves its slide before the previous one as one undo step (ShowCommands.moveSlides);
     * the slide texts moveUp changes reach the outline as it is built again at the end; the edits
     * that move a body line are one undo step.
     */
    public void moveUp() {
        OutlineRange range = new OutlineRange(getDocument(), getCaretPosition());
        if (range.paragraphIndex == 0) {
            if (range.slideIndex > 0 && range.slideIndex < document().getSlideCount()) {
                Slide slide = document().getSlide(range.slideIndex);
                int column = getCaretPosition() - ViewportUtil.slideStartOffset(getTextModel(), range.slideIndex);
                ShowCommands.moveSlides(pane.getHost(), new Vector(Collections.singletonList(slide)), range.slideIndex - 1);
                viewerUi.setCurrentSlide(view, slide);
                insertTab();
                setCaretPosition(ViewportUtil.slideStartOffset(getTextModel(), range.slideIndex - 1) + column);
            }
            return;
        }
        pane.getHost().getUndoManager().beginCompound();
        sync(super::moveUp);
        pane.getHost().getUndoManager().endCompound();
    }

    /** Listens to the title and body texts of the slides the outline shows. */
    private void listen() {
        for (Object e : forwarders.entrySet()) {
            ((StyleSheet) ((Map.Entry) e).getKey()).removeTextChangeListener((TextChangeListener) ((Map.Entry) e).getValue());
        }
        forwarders.clear();
        DocumentModel d = document();
        for (int i = 0; d != null && i < d.getSlideCount(); i++) {
            for (int shape = 0; shape < 2; shape++) {
                StyleSheet text = d.getSlide(i).getPlaceholderText(shape);
                if (text != null) {
                    DocumentEventForwarder f = new DocumentEventForwarder(this, d.getSlide(i), shape);
                    text.addTextChangeListener(f);
                    forwarders.put(text, f);
                }
            }
        }
    }

    /** Shows text inserted into the placeholder text of the slide at the index in the outline. */
    static void insertRunAtStatic(OutlineTextEditor owner, int slide, int shape, int offset, int length) {
        int at = slide < 0 ? -1 : owner.getDocument().getShapeStart(slide, shape);
        if (owner.syncing || slide < 0) {
            return;
        }
        StyleSheet text = owner.document().getSlide(slide).getPlaceholderText(shape);
        // new paragraphs (an undo puts whole lines back) take their levels from the outline built again
        if (at < 0 || text.getText(offset, length).indexOf('\n') >= 0) {
            owner.insertTab();
            return;
        }
        owner.sync(() -> owner.getDocument().insert(at + offset, text.getText(offset, length),
                new ParagraphAttributes(text.getCharacterElement(offset).getAttributes())));
    }

    /** Formats and levels are taken from the slide texts again. */
    static void updateRunAttributesStatic(OutlineTextEditor owner, int slide, int shape, int offset, int length) {
        if (!owner.syncing && slide >= 0) {
            owner.insertTab();
        }
    }

    /** Removes text removed from the placeholder text of the slide from the outline. */
    static void deleteRunAtStatic(OutlineTextEditor owner, int slide, int shape, int offset, int length) {
        int at = slide < 0 ? -1 : owner.getDocument().getShapeStart(slide, shape);
        if (owner.syncing || slide < 0) {
            return;
        }
        // a body text left empty leaves the outline
        if (at < 0 || owner.document().getSlide(slide).getPlaceholderText(shape).getLength() == 0) {
            owner.insertTab();
            return;
        }
        owner.sync(() -> TextOperations.remove(owner.getDocument(), at + offset, length));
    }

    /** Carries an edit of the outline into the slide texts, then builds the outline again. */
    private class SlideTextFilter extends DocumentFilter {
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs) throws BadLocationException {
            replace(fb, offset, 0, text, attrs);
        }

        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
            replace(fb, offset, length, null, null);
        }

        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            AttributeSet old = getDocument().getCharacterElement(offset).getAttributes();
            // text an input method is composing stays in the outline until it is committed
            if (syncing || attrs != null && attrs.isDefined(StyleConstants.ComposedTextAttribute)
                    || length > 0 && old.isDefined(StyleConstants.ComposedTextAttribute)) {
                fb.replace(offset, length, text, attrs);
                return;
            }
            if (length > 0) {
                removeFromSlides(offset, offset + length);
                insertTab();
            }
            if (text != null && text.length() > 0) {
                insertIntoSlide(offset, text, attrs);
                insertTab();
            }
            setCaretPosition(offset + (text == null ? 0 : text.length()));
        }
    }

    private void insertIntoSlide(int offset, String text, AttributeSet attrs) {
        OutlineRange range = new OutlineRange(getDocument(), offset);
        if (range.slideIndex >= document().getSlideCount()) {
            return;
        }
        StyleSheet slideText = TextEditUtils.getOrCreateTextStyle(pane.getDocumentController(), range.slideIndex,
                range.paragraphIndex);
        int at = Math.max(0, Math.min(range.getOffset(), slideText.getLength()));
        ParagraphAttributes runAttrs = new ParagraphAttributes(slideText.getCharacterElement(Math.max(0, at - 1)).getAttributes());
        if (attrs != null) {
            runAttrs.addAttributes(attrs);
        }
        sync(() -> slideText.insert(at, text, runAttrs));
    }

    /**
     * Removes the slide texts the outline range shows; a slide whose whole outline text (with its
     * last paragraph mark) lies in the range is removed.
     */
    private void removeFromSlides(int start, int end) {
        DocumentModel d = document();
        Vector whole = new Vector();
        for (int i = ViewportUtil.slideIndexAt(getTextModel(), start); i <= ViewportUtil.slideIndexAt(getTextModel(), end); i++) {
            if (i < d.getSlideCount() && ViewportUtil.slideStartOffset(getTextModel(), i) >= start
                    && ViewportUtil.getSlideOffset(getTextModel(), i) <= end) {
                whole.add(d.getSlide(i));
            }
        }
        eachSlideText(start, end, (text, from, to, shape) -> {
            if (to > from) {
                TextOperations.remove(text, from, to - from);
            }
        });
        if (!whole.isEmpty()) {
            ShowCommands.removeSlides(pane.getHost(), new LinkedList(whole));
        }
    }

    private interface SlideTextStep {
        void apply(StyleSheet text, int from, int to, int shape);
    }

    /** Hands each slide text the outline range shows to the step, with the range in that text. */
    private void eachSlideText(int start, int end, SlideTextStep step) {
        DocumentModel d = document();
        Element root = getDocument().getDefaultRootElement();
        int lastSlide = -1;
        int lastShape = -1;
        for (int i = root.getElementIndex(start); i <= root.getElementIndex(Math.max(start, end - 1)); i++) {
            AttributeSet p = root.getElement(i).getAttributes();
            int slide = TextStyleConstants.getSlideIndex(p);
            int shape = TextStyleConstants.getShapeIndex(p);
            StyleSheet text = slide < d.getSlideCount() ? d.getSlide(slide).getPlaceholderText(shape) : null;
            if ((slide != lastSlide || shape != lastShape) && text != null) {
                int at = getDocument().getShapeStart(slide, shape);
                int from = Math.max(0, Math.min(start - at, text.getLength()));
                int to = Math.max(from, Math.min(end - at, text.getLength()));
                sync(() -> step.apply(text, from, to, shape));
            }
            lastSlide = slide;
            lastShape = shape;
        }
    }

    /** Builds the outline again and selects the range once more. */
    private void refreshSelection(int start, int end) {
        insertTab();
        select(start, end);
    }

    public void setCharacterAttributes(AttributeSet attrs) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start == end) {
            getInputAttributes().addAttributes(attrs);
            return;
        }
        eachSlideText(start, end, (text, from, to, shape) -> text.setCharacterAttributes(from, to - from, attrs, false));
        refreshSelection(start, end);
    }

    public void setParagraphAttributes(AttributeSet attrs) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        eachSlideText(start, end, (text, from, to, shape) -> text.setParagraphAttributes(from, Math.max(1, to - from), attrs, false));
        refreshSelection(start, end);
    }

    /**
     * Tab: demotes the paragraphs of the selection (or of the caret) one outline level, down to
     * the last body level; a slide title joins the body of the slide before.
     */
    public void toggleBullets() {
        changeLevel(1);
    }

    /**
     * Shift+Tab: promotes the paragraphs of the selection (or of the caret) one outline level; a
     * first level paragraph becomes the title of a new slide.
     */
    public void toggleNumbering() {
        changeLevel(-1);
    }

    private void changeLevel(int step) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        OutlineRange range = new OutlineRange(getDocument(), start);
        DocumentModel d = document();
        StyleSheet own = range.slideIndex < d.getSlideCount() ? d.getSlide(range.slideIndex).getPlaceholderText(range.paragraphIndex) : null;
        Element outline = getDocument().getDefaultRootElement();
        if (own != null && outline.getElementIndex(start) == outline.getElementIndex(end)) {
            Element p = own.getParagraphElement(Math.min(range.getOffset(), own.getLength()));
            // a title demoted below the previous slide's title joins that slide's body
            if (step > 0 && range.paragraphIndex == 0 && range.slideIndex > 0) {
                Slide slide = d.getSlide(range.slideIndex);
                StyleSheet target = TextEditUtils.getOrCreateTextStyle(pane.getDocumentController(), range.slideIndex - 1, 1);
                sync(() -> {
                    moveParagraphs(own, 0, target, 0);
                    if (slide.getPlaceholderText(1) != null && slide.getPlaceholderText(1).getLength() > 0) {
                        moveParagraphs(slide.getPlaceholderText(1), 0, target, 1);
                    }
                });
                ShowCommands.removeSlides(pane.getHost(), new LinkedList(Collections.singletonList(slide)));
                refreshSelection(start, end);
                // an empty title joined to an empty body: the outline shows that body's empty line, for the text typed next
                if (target.getLength() == 0) {
                    int at = getDocument().getParagraphElement(ViewportUtil.getSlideOffset(getTextModel(), range.slideIndex - 1) - 1).getEndOffset() - 1;
                    sync(() -> {
                        getDocument().insert(at, "\n", null);
                        getDocument().setParagraphAttributes(at + 1, 1, ViewportUtil.getLevelAttributes(d, range.slideIndex - 1, 1), true);
                    });
                    setCaretPosition(at + 1);
                }
                return;
            }
            // a first level body paragraph promoted becomes the title of a new slide, which takes the paragraphs after it
            if (step < 0 && range.paragraphIndex == 1 && ParagraphProperties.getIndentLevel(p.getAttributes()) == 0) {
                viewerUi.setCurrentSlide(view, d.getSlide(range.slideIndex));
                ShowCommands.insertNewSlide(pane.getHost());
                int added = d.indexOf(d.getCurrentSlide());
                StyleSheet title = TextEditUtils.getOrCreateTextStyle(pane.getDocumentController(), added, 0);
                int from = p.getStartOffset();
                int next = p.getEndOffset();
                sync(() -> {
                    TextOperations.insertText(title, own.copy(from, next - 1), 0);
                    if (next <= own.getLength()) {
                        moveParagraphs(own, next, TextEditUtils.getOrCreateTextStyle(pane.getDocumentController(), added, 1), 0);
                    }
                    TextOperations.remove(own, Math.max(0, from - 1), own.getLength() - Math.max(0, from - 1));
                });
                refreshSelection(start, end);
                return;
            }
        }
        eachSlideText(start, end, (text, from, to, shape) -> {
            Element root = text.getDefaultRootElement();
            for (int i = root.getElementIndex(from); shape != 0 && i <= root.getElementIndex(Math.max(from, to - 1)); i++) {
                Element p = root.getElement(i);
                ParagraphAttributes level = new ParagraphAttributes();
                ParagraphProperties.setIndentLevel(level,
                        Math.max(0, Math.min(4, ParagraphProperties.getIndentLevel(p.getAttributes()) + step)));
                text.setParagraphAttributes(p.getStartOffset(), 1, level, false);
            }
        });
        refreshSelection(start, end);
    }

    /**
     * Appends the paragraphs of the source text from the offset on to the target text, their
     * levels changed by step (within 0 to 4).
     */
    private static void moveParagraphs(StyleSheet source, int from, StyleSheet target, int step) {
        Element root = source.getDefaultRootElement();
        for (int i = root.getElementIndex(from); i < root.getElementCount(); i++) {
            Element p = root.getElement(i);
            int at = target.getLength();
            if (at > 0) {
                target.insert(at++, "\n", null);
            }
            TextOperations.insertText(target, source.copy(p.getStartOffset(), p.getEndOffset() - 1), at);
            ParagraphAttributes level = new ParagraphAttributes();
            ParagraphProperties.setIndentLevel(level, Math.max(0, Math.min(4, ParagraphProperties.getIndentLevel(p.getAttributes()) + step)));
            target.setParagraphAttributes(at, 1, level, false);
        }
    }

    /**
     * Enter: a new paragraph in a body text; in a title, a new slide after the caret's slide.
     */
    public void insertBreak() {
        OutlineRange range = new OutlineRange(getDocument(), getSelectionStart());
        DocumentModel d = document();
        if (range.paragraphIndex != 0) {
            replaceSelection("\n");
            return;
        }
        if (range.slideIndex < d.getSlideCount()) {
            viewerUi.setCurrentSlide(view, d.getSlide(range.slideIndex));
        }
        ShowCommands.insertNewSlide(pane.getHost());
        insertTab();
        setCaretPosition(ViewportUtil.slideStartOffset(getTextModel(), d.indexOf(d.getCurrentSlide())));
    }

    /** Shift+Enter: a line break (vertical tab) inside the paragraph. */
    public void insertLineBreak() {
        replaceSelection("\u000b");
    }

    /** Moves the caret to the start of the next paragraph. */
    public void moveCursorForward() {
        Element root = getDocument().getDefaultRootElement();
        int next = root.getElementIndex(getCaretPosition()) + 1;
        if (next < root.getElementCount()) {
            setCaretPosition(root.getElement(next).getStartOffset());
        }
    }

    /** Removes the selection, else the character after (delete) or before the caret. */
    public void backspaceOrDelete(boolean delete) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        int slide = ViewportUtil.slideIndexAt(getTextModel(), start);
        // backspace at the start of an empty slide removes the slide
        if (!delete && start == end && slide > 0 && start == ViewportUtil.slideStartOffset(getTextModel(), slide)
                && ViewportUtil.getSlideOffset(getTextModel(), slide) - start <= 1) {
            ShowCommands.removeSlides(pane.getHost(), new LinkedList(Collections.singletonList(document().getSlide(slide))));
            insertTab();
            setCaretPosition(start - 1);
            return;
        }
        if (start == end) {
            if (delete) {
                end = Math.min(end + 1, getDocument().getLength());
            } else {
                start = Math.max(0, start - 1);
            }
        }
        if (end > start) {
            TextOperations.remove(getDocument(), start, end - start);
        }
    }

    /** Removes the selected text, or the caret's slide when nothing is selected. */
    public void deleteSelection() {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start == end) {
            int slide = ViewportUtil.slideIndexAt(getTextModel(), start);
            start = ViewportUtil.slideStartOffset(getTextModel(), slide);
            end = ViewportUtil.getSlideOffset(getTextModel(), slide);
        }
        if (end > start) {
            // the slide texts and the slides removed with them are one undo step
            pane.getHost().getUndoManager().beginCompound();
            TextOperations.remove(getDocument(), start, end - start);
            pane.getHost().getUndoManager().endCompound();
        }
    }

    public boolean hasSelection() {
        return getSelectionStart() != getSelectionEnd();
    }

    public void insertText(String text) {
        replaceSelection(text);
    }

    public void insertText(StyleSheet text) {
        replaceSelection(text.getText(0, text.getLength()));
    }

    /** Inserts the slides after the caret's slide. */
    public void dropItems(Vector slides) {
        ShowCommands.insertSlides(pane.getHost(), slides, ViewportUtil.slideIndexAt(getTextModel(), getCaretPosition()) + 1);
    }

    /** The selected outline text as styled and plain text; removed from the slides when remove is set. */
    public Transferable getSelectionData(boolean remove) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        Transferable data = new ShowTransferable(new Object[] {getDocument().copy(start, end), getDocument().getText(start, end - start)});
        if (remove && end > start) {
            TextOperations.remove(getDocument(), start, end - start);
        }
        return data;
    }

    /** The caret controller (BackwardCaretAction, ForwardCaretAction): this editor. */
    public OutlineTextEditor getCaretController() {
        return this;
    }

    public void moveTo(Object bias, int offset) {
        setCaretPosition(offset);
    }
}
