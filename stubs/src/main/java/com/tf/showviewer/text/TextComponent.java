// Stand-in for the platform viewer, a text component: written from the editor's calls.
package com.tf.showviewer.text;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.im.InputMethodRequests;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.basic.BasicTextPaneUI;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.EditorKit;
import javax.swing.text.Utilities;
import javax.swing.text.View;

/**
 * A component that edits a StyleSheet. It is not a Swing text component (its getText() is the text
 * model); a hidden text pane ("engine", never added to a window) does the editing work: the component
 * hands it its key, mouse and input method events, paints it, and gets its repaints. The text is laid
 * out at getTextScale() pixels per point.
 */
public class TextComponent extends JComponent implements TextViewComponent, Scrollable {
    final Engine engine;
    private double textScale = 1;
    Color highlightColor;
    private RootTextView rootTextView;
    private KeyEvent lastKey;
    private boolean lastKeyResult;
    boolean composing;
    public boolean composedTextCommitted;

    public TextComponent() {
        engine = new Engine();
        engine.setDocument(new StyleSheet());
        setFocusable(true);
        setFocusTraversalKeysEnabled(false);
        // White in a scroll pane (the outline); on a slide the text being edited shows over the slide as drawn.
        setBackground(Color.white);
        enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
            | AWTEvent.INPUT_METHOD_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
        enableInputMethods(true);
        // The caret follows the mouse as a listener of the component, as a Swing caret does: a press
        // takes the focus at once, and events handed on to the listeners (a table cell's press, which the
        // slide editor gets first and takes the focus for) place it too; so the keys typed since wait for it.
        MouseInputAdapter caret = new MouseInputAdapter() {
            public void mousePressed(MouseEvent e) {
                if (isEnabled()) {
                    requestFocusInWindow();
                }
                forward(e);
            }

            public void mouseReleased(MouseEvent e) {
                forward(e);
            }

            public void mouseClicked(MouseEvent e) {
                forward(e);
            }

            public void mouseDragged(MouseEvent e) {
                forward(e);
            }

            public void mouseMoved(MouseEvent e) {
                forward(e);
            }
        };
        addMouseListener(caret);
        addMouseMotionListener(caret);
    }

    /** The hidden text pane doing the editing. */
    public class Engine extends JTextPane {
        Engine() {
            setOpaque(false);
            setDoubleBuffered(false);
            setBorder(null);
            setMargin(new Insets(0, 0, 0, 0));
            setSelectionColor(new Color(0xB5D5FF));
            // The caret's notices go out as it moves: the text pane would hold them from a press to its release,
            // and a press handed on from a table cell comes without one.
            for (MouseListener l : getMouseListeners()) {
                if (l instanceof ChangeListener) {
                    removeMouseListener(l);
                }
            }
            // Its cut, copy and paste keys are left to the editor's commands (the key map above the component).
            for (KeyStroke k : getInputMap().allKeys()) {
                Object a = getInputMap().get(k);
                if (DefaultEditorKit.cutAction.equals(a) || DefaultEditorKit.copyAction.equals(a) || DefaultEditorKit.pasteAction.equals(a)) {
                    getInputMap().put(k, "none");
                }
            }
        }

        TextComponent owner() {
            return TextComponent.this;
        }

        public void updateUI() {
            setUI(new EngineUI());
        }

        protected EditorKit createDefaultEditorKit() {
            return new TextEditorKit();
        }

        public void setCaret(Caret c) {
            super.setCaret(c == null || c instanceof TextCaret ? c : new TextCaret());
        }

        public void repaint(long tm, int x, int y, int w, int h) {
            Rectangle r = toComponent().createTransformedShape(new Rectangle(x, y, w, h)).getBounds();
            TextComponent.this.repaint(tm, r.x, r.y, r.width, r.height);
        }

        // In a scroll pane (the outline) the component grows with its text; the caret and pages are scrolled into view
        // there, and on a slide while the text box shows (the editor scrolls by its container's bars); the caret's
        // place comes zero wide, and is asked for with the pixel the caret paints right of it.
        public void revalidate() {
            if (inViewport()) {
                TextComponent.this.revalidate();
            }
        }

        public void scrollRectToVisible(Rectangle r) {
            if (inViewport() || TextComponent.this.isShowing()) {
                Rectangle a = new Rectangle(r.x, r.y, Math.max(r.width, 1), r.height);
                TextComponent.this.scrollRectToVisible(toComponent().createTransformedShape(a).getBounds());
            }
        }

        public Rectangle getVisibleRect() {
            return inViewport() ? TextComponent.this.getVisibleRect() : super.getVisibleRect();
        }

        public boolean hasFocus() {
            return TextComponent.this.hasFocus();
        }

        public boolean isFocusOwner() {
            return TextComponent.this.isFocusOwner();
        }

        public Point getLocationOnScreen() {
            return TextComponent.this.getLocationOnScreen();
        }

        void key(KeyEvent e) {
            processKeyEvent(e);
        }

        void mouse(MouseEvent e) {
            if (e.getID() == MouseEvent.MOUSE_DRAGGED || e.getID() == MouseEvent.MOUSE_MOVED) {
                processMouseMotionEvent(e);
            } else {
                processMouseEvent(e);
            }
        }

        void inputMethod(InputMethodEvent e) {
            processInputMethodEvent(e);
        }
    }

    static class EngineUI extends BasicTextPaneUI {
        void rebuild() {
            modelChanged();
        }
    }

    /** The caret of a text box. */
    public static class TextCaret extends DefaultCaret {
        public TextCaret() {
            int rate = javax.swing.UIManager.getInt("TextPane.caretBlinkRate");
            setBlinkRate(rate > 0 ? rate : 500);
        }

        public int getOffset() {
            return getDot();
        }

        public int getPosition() {
            return getDot();
        }

        /** The paragraph the caret is in. */
        public Paragraph getParagraph() {
            return ((StyleSheet) getComponent().getDocument()).getParagraphElement(getDot());
        }

        /** Moves the caret to the start of the text. */
        public TextCaret reset() {
            setDot(0);
            return this;
        }

        /** Drawn in XOR, so that it shows on the slide under the text, light or dark. */
        public void paint(Graphics g) {
            g.setXORMode(Color.white);
            super.paint(g);
            g.setPaintMode();
        }

        /** Shows (blinking) or hides the caret. */
        public void setActive(boolean active) {
            setVisible(active);
            setSelectionVisible(true);
        }
    }

    /** Hands out the root text view of a component and detaches it from its text. */
    public static class BoxUI {
        static final BoxUI INSTANCE = new BoxUI();

        public RootTextView getRootTextView(TextComponent c) {
            return c.getRootTextView();
        }

        public RootTextView getView(TextHost c) {
            return ((TextComponent) c).getRootTextView();
        }

        public TextEditorKit getTextEditorKit(TextComponent c) {
            return c.getEditorKit();
        }

        /** The component stops following its text. */
        public void uninstallUI(TextComponent c) {
            c.engine.setDocument(c.blankText());
        }
    }

    public BoxUI getTextBoxUI() {
        return BoxUI.INSTANCE;
    }

    public BoxUI getViewFactory() {
        return BoxUI.INSTANCE;
    }

    /** An empty text of the kind this component shows. */
    protected StyleSheet blankText() {
        return new StyleSheet();
    }

    RootTextView getRootTextView() {
        if (rootTextView == null) {
            rootTextView = new RootTextView(this);
        }
        return rootTextView;
    }

    // ---- model ----

    public void setModel(TextModel model) {
        engine.setDocument((StyleSheet) model);
    }

    public StyleSheet getDocument() {
        return (StyleSheet) engine.getDocument();
    }

    public StyleSheet getStyledDocument() {
        return getDocument();
    }

    public StyleSheet getModel() {
        return getDocument();
    }

    public StyleSheet getText() {
        return getDocument();
    }

    public TextEditorKit getEditorKit() {
        return (TextEditorKit) engine.getEditorKit();
    }

    public TextEditorKit getEditor() {
        return getEditorKit();
    }

    public TextEditorKit.Store getInputAttributes() {
        return getEditorKit().getInputAttributes();
    }

    public void setEditable(boolean editable) {
        engine.setEditable(editable);
    }

    public boolean isEditable() {
        return engine.isEditable();
    }

    // ---- caret and selection ----

    public TextCaret getCaret() {
        return (TextCaret) engine.getCaret();
    }

    public TextCaret getTextCaret() {
        return getCaret();
    }

    public int getCaretPosition() {
        return engine.getCaretPosition();
    }

    public void setCaretPosition(int position) {
        engine.setCaretPosition(Math.max(0, Math.min(position, getDocument().getLength())));
    }

    public int getCaretOffset() {
        return getCaretPosition();
    }

    public void setCaretOffset(int offset) {
        setCaretPosition(offset);
    }

    public void moveCaretTo(int offset) {
        setCaretPosition(offset);
    }

    public int getDot() {
        return engine.getCaret().getDot();
    }

    public int getMark() {
        return engine.getCaret().getMark();
    }

    public void setDot(int dot) {
        engine.getCaret().setDot(dot);
    }

    /** Extends the selection from the dot to the mark. */
    public void setMark(int mark) {
        int dot = getDot();
        engine.getCaret().setDot(mark);
        engine.getCaret().moveDot(dot);
    }

    public int getSelectionStart() {
        return engine.getSelectionStart();
    }

    public int getSelectionEnd() {
        return engine.getSelectionEnd();
    }

    public void setSelectionStart(int start) {
        engine.setSelectionStart(start);
    }

    public void setSelectionEnd(int end) {
        engine.setSelectionEnd(end);
    }

    public void select(int start, int end) {
        engine.select(start, end);
    }

    public void selectAll() {
        engine.selectAll();
    }

    public void setCursor(int offset) {
        setCaretPosition(offset);
    }

    public TextRange getLevelRange() {
        return new TextRange(0, getDocument().getLength());
    }

    public void setLevel(int position) {
        setCaretPosition(position);
    }

    public void moveCaretToStart() {
        setCaretPosition(0);
    }

    public void replaceSelection(String text) {
        engine.replaceSelection(text);
    }

    public void cut() {
        engine.cut();
    }

    public void copy() {
        engine.copy();
    }

    public void paste() {
        engine.paste();
    }

    public Rectangle modelToView(int offset) {
        try {
            java.awt.geom.Rectangle2D r = engine.modelToView2D(offset);
            return r == null ? null : toComponent().createTransformedShape(r).getBounds();
        } catch (BadLocationException e) {
            throw new TextLocationException(e.getMessage());
        }
    }

    public int viewToModel(Point p) {
        return engine.viewToModel2D(toEngine(p));
    }

    /**
     * From the engine's coordinates to the component's: upright text (a vertical text box's, laid out across)
     * turns a quarter clockwise, its first line at the component's right edge.
     */
    AffineTransform toComponent() {
        return upright() ? new AffineTransform(0, 1, -1, 0, getWidth(), 0) : new AffineTransform();
    }

    /** Whether the text is upright (a vertical text box's: odd text directions). */
    boolean upright() {
        Object d = engine == null ? null : engine.getDocument();
        com.tf.drawing.Shape2 s = d instanceof StyleSheet ? ((StyleSheet) d).getShape() : null;
        return s != null && s.getTextFormat().getTextDirection() % 2 == 1;
    }

    private Point toEngine(Point p) {
        return upright() ? new Point(p.y, getWidth() - p.x) : p;
    }

    /** Whether the offset lies on the last line of the laid out text. */
    boolean isOnLastLine(int offset) {
        try {
            return Utilities.getRowEnd(engine, offset) >= getDocument().getLength();
        } catch (BadLocationException e) {
            return true;
        }
    }

    /** Whether the offset lies on the first line of the laid out text. */
    public boolean isOnFirstTextLine(int offset) {
        try {
            return Utilities.getRowStart(engine, offset) <= 0;
        } catch (BadLocationException e) {
            return true;
        }
    }

    /** Where the laid out line starts (the end of the text past the last line). */
    public int getLineStartOffset(int line) {
        int off = 0, len = getDocument().getLength();
        try {
            for (int i = 0; i < line && off < len; i++) {
                off = Math.min(len, Utilities.getRowEnd(engine, off) + 1);
            }
        } catch (BadLocationException e) {
            return len;
        }
        return off;
    }

    /** The index of the laid out line holding the offset, -1 when there is none. */
    public int getTextLine(int offset) {
        try {
            int line = 0;
            for (int start = Utilities.getRowStart(engine, offset); start > 0; start = Utilities.getRowStart(engine, start - 1)) {
                line++;
            }
            return line;
        } catch (BadLocationException e) {
            return -1;
        }
    }

    // ---- layout and painting ----

    /** Pixels per point the text is laid out at. */
    public double getTextScale() {
        return textScale;
    }

    public void setTextScale(double scale) {
        if (scale > 0 && Math.abs(scale - textScale) > 1e-9) {
            textScale = scale;
            ((EngineUI) engine.getUI()).rebuild();
        }
    }

    @SuppressWarnings("deprecation")
    public void reshape(int x, int y, int w, int h) {
        super.reshape(x, y, w, h);
        boolean up = upright();
        engine.setBounds(0, 0, up ? h : w, up ? w : h);
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        AbstractDocument d = (AbstractDocument) engine.getDocument();
        d.readLock();
        try {
            synchronized (LAYOUT) {
                return engine.getPreferredSize();
            }
        } finally {
            d.readUnlock();
        }
    }

    public boolean isOpaque() {
        return inViewport();
    }

    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        AbstractDocument d = (AbstractDocument) engine.getDocument();
        d.readLock();
        try {
            synchronized (LAYOUT) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.transform(toComponent());
                engine.paint(g2);
                g2.dispose();
            }
        } finally {
            d.readUnlock();
        }
    }

    /**
     * Held while text is laid out or painted (after the document's read lock): the slide renderer paints on
     * its queue thread while the event thread edits, and Swing's paragraph views share one flow strategy.
     */
    private static final Object LAYOUT = new Object();

    private View root() {
        return engine.getUI().getRootView(engine);
    }

    /** The height in pixels the text takes at the width (no wrapping for a width below 0). */
    public int textHeight(int width) {
        View root = root();
        getDocument().readLock();
        try {
            synchronized (LAYOUT) {
                root.setSize(width < 0 ? Integer.MAX_VALUE / 4 : width, Integer.MAX_VALUE / 4);
                return (int) Math.ceil(root.getPreferredSpan(View.Y_AXIS));
            }
        } finally {
            getDocument().readUnlock();
        }
    }

    /** The width in pixels the text takes unwrapped. */
    public int textWidth() {
        View root = root();
        getDocument().readLock();
        try {
            synchronized (LAYOUT) {
                root.setSize(Integer.MAX_VALUE / 4, Integer.MAX_VALUE / 4);
                return (int) Math.ceil(root.getPreferredSpan(View.X_AXIS));
            }
        } finally {
            getDocument().readUnlock();
        }
    }

    /** Paints the text laid out in the rectangle (pixels). */
    public void paintText(Graphics2D g, Rectangle r) {
        View root = root();
        Graphics2D g2 = (Graphics2D) g.create();
        if (g2.getClip() == null) {
            g2.setClip(r.x - r.width, r.y - r.height, r.width * 3, r.height * 3);
        }
        getDocument().readLock();
        try {
            synchronized (LAYOUT) {
                root.setSize(r.width, r.height);
                root.paint(g2, r);
            }
        } finally {
            getDocument().readUnlock();
            g2.dispose();
        }
    }

    /** The number of laid out lines at the width. */
    int lineCount(int width) {
        textHeight(width);
        View section = root().getView(0);
        int n = 0;
        for (int i = 0; section != null && i < section.getViewCount(); i++) {
            n += Math.max(1, section.getView(i).getViewCount());
        }
        return n;
    }

    // ---- scrolling: in a scroll pane the text wraps at the pane's width, and a wheel step (three units) scrolls about a line ----

    private boolean inViewport() {
        return getParent() instanceof JViewport;
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
        if (orientation != SwingConstants.VERTICAL) {
            return engine.getScrollableUnitIncrement(visible, orientation, direction);
        }
        Rectangle line = modelToView(viewToModel(visible.getLocation()));
        return Math.max(1, line == null ? 1 : line.height / 3);
    }

    public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
        return engine.getScrollableBlockIncrement(visible, orientation, direction);
    }

    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    public boolean getScrollableTracksViewportHeight() {
        return inViewport() && getParent().getHeight() > getPreferredSize().height;
    }

    // ---- events ----

    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        if (super.processKeyBinding(ks, e, condition, pressed)) {
            return true;
        }
        if (condition != WHEN_FOCUSED) {
            return false;
        }
        if (e != lastKey) {
            lastKey = e;
            Object source = e.getSource();
            e.setSource(engine);
            KeyEvent k = upright() ? across(e) : e;
            engine.key(k);
            e.setSource(source);
            lastKeyResult = k.isConsumed();
        }
        return lastKeyResult;
    }

    /** Upright text's arrow keys move as it runs: down to the next character, left to the next line. */
    private KeyEvent across(KeyEvent e) {
        int[] keys = {KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_LEFT, KeyEvent.VK_DOWN};
        for (int i = 0; i < 4; i++) {
            if (e.getKeyCode() == keys[i]) {
                return new KeyEvent(engine, e.getID(), e.getWhen(), e.getModifiersEx(), keys[i + 1], e.getKeyChar(), e.getKeyLocation());
            }
        }
        return e;
    }

    private void forward(MouseEvent e) {
        if (!e.isConsumed()) {
            Object source = e.getSource();
            Point p = e.getPoint(), q = toEngine(p);
            e.setSource(engine);
            e.translatePoint(q.x - p.x, q.y - p.y);
            engine.mouse(e);
            e.translatePoint(p.x - q.x, p.y - q.y);
            e.setSource(source);
        }
    }

    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        Caret c = engine.getCaret();
        if (c != null) {
            boolean gained = e.getID() == FocusEvent.FOCUS_GAINED;
            c.setVisible(gained && isEditable());
            c.setSelectionVisible(gained || e.isTemporary());
        }
    }

    public InputMethodRequests getInputMethodRequests() {
        return engine.getInputMethodRequests();
    }

    protected void processInputMethodEvent(InputMethodEvent e) {
        super.processInputMethodEvent(e);
        if (!e.isConsumed()) {
            int total = 0;
            if (e.getText() != null) {
                for (char ch = e.getText().first(); ch != java.text.CharacterIterator.DONE; ch = e.getText().next()) {
                    total++;
                }
            }
            composing = e.getID() == InputMethodEvent.INPUT_METHOD_TEXT_CHANGED && total > e.getCommittedCharacterCount();
            composedTextCommitted = e.getCommittedCharacterCount() > 0;
            Object source = e.getSource();
            e.setSource(engine);
            engine.inputMethod(e);
            e.setSource(source);
        }
    }
}
