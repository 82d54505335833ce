/*
 * Starts a full WebtopPresentation on the Swing event thread before each test and disposes its
 * window afterwards. From the last registered ShowAppHost it takes the document and the outline
 * pane's text editor. Tests drive the editor with caret moves, typing calls and synthesised
 * Alt+Shift key presses. They then compare the slides' placeholder texts, the body paragraphs'
 * indent levels and the outline's plain text. All work on the event thread goes through onEdt,
 * which waits for it and rethrows any exception on the test thread so that JUnit reports it.
 */
package com.tf.show.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.WebtopPresentation;
import com.tf.show.documentview.outline.OutlineView;
import com.tf.showviewer.ShowViewerManager;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Arrays;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The outline view's editor: outline edits are made in the slide texts, slide text edits show in the outline. */
class OutlineTextEditorTest {

    /**
     * Set in start on the event thread; tests read these fields only after onEdt returns, and
     * invokeAndWait makes that ordering hold.
     */
    private WebtopPresentation app;

    private ShowAppHost host;

    private DocumentModel document;

    private OutlineTextEditor editor;

    /**
     * Like Runnable but allowed to throw, so a step can call methods that declare checked
     * exceptions.
     */
    interface Step {
        void run() throws Exception;
    }

    static void onEdt(Step step) throws Exception {
        // A checked exception can't leave the Runnable, so it is stored here and rethrown
        // unwrapped once the event thread is done; errors such as failed assertions are not caught
        // and reach invokeAndWait, which wraps them.
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    @BeforeEach
    void start() throws Exception {
        onEdt(() -> {
            app = new WebtopPresentation();
            // Relies on the application just created being the last one the manager has
            // registered.
            host = (ShowAppHost) ShowViewerManager.getInstance().getApplications().getLast();
            document = host.getDocument();
            editor = ((OutlineView) host.getSlideView().getOutlinePane()).getTextView();
        });
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> app.getWindow().dispose());
    }

    private String outline() {
        return editor.getDocument().getText(0, editor.getDocument().getLength());
    }

    private String text(int slide, int placeholder) {
        StyleSheet t = document.getSlide(slide).getPlaceholderText(placeholder);
        return t.getText(0, t.getLength());
    }

    private int level(int slide, int offset) {
        // Indent level of the body paragraph (placeholder 1) that holds the given offset.
        return ParagraphProperties.getIndentLevel(document.getSlide(slide).getPlaceholderText(1).getParagraphElement(offset).getAttributes());
    }

    @Test
    void outlineTypingWritesTitlesAndBulletsOfTheSlides() throws Exception {
        onEdt(() -> {
            editor.setCaretPosition(0);
            editor.replaceSelection("Plan");
            editor.insertBreak(); // Enter in a title: a new slide
            editor.replaceSelection("Goals");
            editor.toggleBullets(); // Tab: the title joins the body of slide 1
            editor.insertBreak(); // Enter in a body: a new paragraph
            editor.replaceSelection("Dates");
            editor.toggleBullets();
        });
        // Enter made a second slide and Tab folded it back, leaving one slide; "Goals\n" is 6
        // characters, so offset 6 is "Dates", which the second Tab put at level 1.
        assertEquals(1, document.getSlideCount());
        assertEquals("Plan", text(0, 0));
        assertEquals("Goals\nDates", text(0, 1));
        assertEquals(0, level(0, 0));
        assertEquals(1, level(0, 6));
        assertEquals("Plan\nGoals\nDates", outline());
    }

    @Test
    void promotingAFirstLevelParagraphStartsASlideWithTheParagraphsAfterIt() throws Exception {
        onEdt(() -> {
            document.getSlide(0).getPlaceholderText(0).insert(0, "T", null);
            document.getSlide(0).getPlaceholderText(1).insert(0, "A\nB", null);
            // In the outline "T\nA\nB", "A" becomes slide 2's title and "B" after it becomes slide
            // 2's body, leaving slide 1's body empty.
            editor.setCaretPosition(3); // in "A"
            editor.toggleNumbering(); // Shift+Tab
        });
        assertEquals(2, document.getSlideCount());
        assertEquals("", text(0, 1));
        assertEquals("A", text(1, 0));
        assertEquals("B", text(1, 1));
        assertEquals("T\nA\nB", outline());
    }

    @Test
    void slidesLeaveWithTheirWholeOutlineText() throws Exception {
        onEdt(() -> {
            editor.setCaretPosition(0);
            editor.replaceSelection("One");
            editor.insertBreak();
            editor.replaceSelection("Two");
            editor.insertBreak(); // an empty third slide
        });
        assertEquals(3, document.getSlideCount());
        onEdt(() -> {
            // Three slides become one: backspace at the empty slide removes it, then
            // deleteSelection takes the caret's slide, "Two", with all its outline text.
            editor.backspaceOrDelete(false); // at the start of the empty slide
            editor.deleteSelection(); // no selection: the caret's slide
        });
        assertEquals(1, document.getSlideCount());
        assertEquals("One", outline());
        // Editing the slide text directly must show up in the outline at once.
        onEdt(() -> document.getSlide(0).getPlaceholderText(0).remove(0, 1));
        assertEquals("ne", outline());
    }

    /** Alt+Shift with the key, pressed in the outline (the program's key bindings run the command). */
    private void altShift(int key) {
        // The event goes straight to processKeyEvent with Alt and Shift held and no key character,
        // as for a key press, so window focus doesn't matter.
        editor.processKeyEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK,
                key, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void tabOnANewEmptyTitleTakesWhatIsTypedNextIntoTheBodyBefore() throws Exception {
        onEdt(() -> {
            editor.setCaretPosition(0);
            editor.replaceSelection("One title");
            editor.insertBreak(); // Enter: a new slide with an empty title
            editor.toggleBullets(); // Tab
            editor.replaceSelection("first body");
        });
        assertEquals(1, document.getSlideCount());
        assertEquals("One title", text(0, 0));
        assertEquals("first body", text(0, 1));
        assertEquals("One title\nfirst body", outline());
    }

    /** Title "T" and the body text on the first slide, its second paragraph one level down. */
    private void titleAndBody(String text) {
        document.getSlide(0).getPlaceholderText(0).insert(0, "T", null);
        StyleSheet body = document.getSlide(0).getPlaceholderText(1);
        // In "A\nB\nC" offset 2 is the start of "B", so only B moves to level 1.
        body.insert(0, text, null);
        ParagraphAttributes deeper = new ParagraphAttributes();
        ParagraphProperties.setIndentLevel(deeper, 1);
        body.setParagraphAttributes(2, 1, deeper, false);
    }

    @Test
    void outlineKeysCollapseExpandAndMoveUpOnceTheCaretIsInTheOutline() throws Exception {
        String[] shown = new String[2];
        onEdt(() -> {
            titleAndBody("A\nB\nC");
            // A left press at (5, 5) puts the caret into the outline before the outline keys are
            // sent.
            editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
            altShift(KeyEvent.VK_MINUS);
            shown[0] = outline();
            altShift(KeyEvent.VK_EQUALS);
            shown[1] = outline();
            editor.setCaretPosition(5); // in "B"
            altShift(KeyEvent.VK_UP);
        });
        assertEquals("T", shown[0]);
        assertEquals("T\nA\nB\nC", shown[1]);
        // Alt+Shift+minus leaves only the title shown and Alt+Shift+equals shows everything again;
        // moving B up puts it first, still at level 1, while A and C stay at level 0.
        assertEquals("B\nA\nC", text(0, 1));
        assertEquals(1, level(0, 0));
        assertEquals(0, level(0, 2));
        assertEquals(0, level(0, 4));
        assertEquals("T\nB\nA\nC", outline());
    }

    @Test
    void oneUndoTakesBackOneMoveUpOfABodyLine() throws Exception {
        onEdt(() -> {
            titleAndBody("A\nB\nC");
            editor.setCaretPosition(5); // in "B"
            altShift(KeyEvent.VK_UP);
            host.getUndoManager().undo();
        });
        assertEquals("A\nB\nC", text(0, 1));
        assertEquals(1, level(0, 2));
        assertEquals("T\nA\nB\nC", outline());
        // "T\nA\n" is 4 characters, so offset 4 is "B"; level 1 in the body reads as 2 in the
        // outline's own paragraphs.
        assertEquals(2, ParagraphProperties.getIndentLevel(editor.getDocument().getParagraphElement(4).getAttributes()),
                "the outline shows B a level down again");
    }

    @Test
    void twoMovesUpOfABodyLineMoveItUpTwoPlaces() throws Exception {
        onEdt(() -> {
            titleAndBody("A\nB\nC");
            // Two moves up carry C past B and then past A.
            editor.setCaretPosition(6); // in "C"
            altShift(KeyEvent.VK_UP);
            altShift(KeyEvent.VK_UP);
        });
        assertEquals("C\nA\nB", text(0, 1));
    }

    @Test
    void moveUpOnATitleMovesItsSlideBeforeThePreviousAndShowsIt() throws Exception {
        Slide[] slides = new Slide[3];
        onEdt(() -> {
            ShowCommands.insertNewSlide(host);
            ShowCommands.insertNewSlide(host);
            for (int i = 0; i < 3; i++) {
                slides[i] = document.getSlide(i);
                slides[i].getPlaceholderText(0).insert(0, "S" + i, null);
            }
            // The first slide is made current so the check below can see that moving a title also
            // shows its slide.
            host.getSlideView().setCurrentSlide(null, slides[0]);
            editor.setCaretPosition(0); // in "S0": the first slide does not move
            altShift(KeyEvent.VK_UP);
            // "S0\n" and "S1\n" take 6 characters, so offset 7 lies in "S2", which moves before
            // S1.
            editor.setCaretPosition(7); // in "S2"
            altShift(KeyEvent.VK_UP);
        });
        assertEquals(Arrays.asList(slides[0], slides[2], slides[1]), document.getSlides());
        assertEquals(slides[2], host.getSlideView().getSlideEditor().getSlideView().getSlide());
        assertEquals("S0\nS2\nS1", outline());
    }

    @Test
    void oneUndoTakesBackOneMoveUpOfATitle() throws Exception {
        Slide[] slides = new Slide[2];
        onEdt(() -> {
            ShowCommands.insertNewSlide(host);
            slides[0] = document.getSlide(0);
            slides[1] = document.getSlide(1);
            editor.setCaretPosition(1); // the second slide's title
            altShift(KeyEvent.VK_UP);
            host.getUndoManager().undo();
        });
        assertEquals(Arrays.asList(slides[0], slides[1]), document.getSlides());
    }

    @Test
    void eachOutlineLevelIsDrawnFurtherIn() throws Exception {
        int[] x = new int[3];
        onEdt(() -> {
            titleAndBody("A\nB");
            // Giving the editor a size lays out its text, so modelToView can report positions.
            editor.setSize(400, 300);
            for (int i = 0; i < 3; i++) {
                x[i] = editor.modelToView(2 * i).x; // the starts of "T", "A" and "B"
            }
        });
        assertTrue(x[0] < x[1] && x[1] < x[2], Arrays.toString(x));
    }

    @Test
    void toolbarFormattingOfOutlineTextReachesTheSlideText() throws Exception {
        onEdt(() -> {
            document.getSlide(0).getPlaceholderText(0).insert(0, "Hello", null);
            host.getSlideView().setActiveView(host.getSlideView().getOutlinePane());
            // Selects "ell" in the title; bold must reach only characters 1 to 3, and alignment 2
            // applies to the whole paragraph.
            editor.select(1, 4);
            // The event comes from the slide view while the outline pane is the active view, so
            // the actions work on the outline's selection.
            ActionEvent fromPane = new ActionEvent(host.getSlideView(), ActionEvent.ACTION_PERFORMED, "");
            new BoldFontAction().actionPerformed(fromPane);
            new AlignmentAction(2).actionPerformed(fromPane);
        });
        StyleSheet title = document.getSlide(0).getPlaceholderText(0);
        assertEquals(false, ParagraphProperties.isBold(title.getCharacterElement(0).getAttributes()));
        assertEquals(true, ParagraphProperties.isBold(title.getCharacterElement(2).getAttributes()));
        assertEquals(2, ParagraphProperties.getAlignment(title.getParagraphElement(0).getAttributes()));
        assertEquals("Hello", outline());
    }

    @Test
    void controlWheelZoomsTheOutlineText() throws Exception {
        onEdt(() -> {
            JScrollPane scroller = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, editor);
            // One wheel unit with rotation -1 and Ctrl held must leave the text scale at 1.25.
            scroller.dispatchEvent(new MouseWheelEvent(scroller, MouseWheelEvent.MOUSE_WHEEL, 0, InputEvent.CTRL_DOWN_MASK,
                    0, 0, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
        });
        assertEquals(1.25, editor.getTextScale(), 1e-9);
    }
}
