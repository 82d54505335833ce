/*
 * Tests the format toolbar's text actions and typing on the first slide's title and body
 * placeholders. Setup builds a presentation window on the event thread, fills the title with
 * "Hello" and the body with two paragraphs, "one" and "two", and teardown disposes the window.
 * Tests either fire action objects directly, with the slide pane as the event source, or open a
 * shape's text box through its controller and dispatch key events to it. They then read character
 * and paragraph attributes back from the style sheets, often off the event thread once onEdt has
 * returned. One test calls TextEditor.getParagraphIndices on a standalone style sheet without any
 * window.
 */
package com.tf.show.text;

import static com.tf.show.text.OutlineTextEditorTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.Shape2;
import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.WebtopPresentation;
import com.tf.show.action.format.ParaDirRTLAction;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.ShowViewerManager;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.font.TextAttribute;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.Action;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The format toolbar's text actions, through TextEditor, on the shapes of the current slide. */
class TextEditorTest {

    private WebtopPresentation app;

    private ShowAppHost host;

    private ShowDocumentPane pane;

    private StyleSheet title, body;

    @BeforeEach
    void start() throws Exception {
        onEdt(() -> {
            app = new WebtopPresentation();
            host = (ShowAppHost) ShowViewerManager.getInstance().getApplications().getLast();
            pane = host.getSlideView();
            title = host.getDocument().getSlide(0).getPlaceholderText(0);
            body = host.getDocument().getSlide(0).getPlaceholderText(1);
            title.insert(0, "Hello", null);
            body.insert(0, "one\ntwo", null);
        });
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> app.getWindow().dispose());
    }

    /**
     * An event from the document pane, as a toolbar press would send. The action then works on the
     * selected shape or, with nothing selected, on the document's default text style.
     */
    private ActionEvent fromPane() {
        return new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "");
    }

    @Test
    void toolbarActionsFormatTheSelectedShapeAndUndoAsOneStep() throws Exception {
        onEdt(() -> {
            // The title is selected but its text box is not opened, so each action formats all of
            // its text.
            title.getShape().setSelected(true);
            new BoldFontAction().actionPerformed(fromPane());
            new AlignmentAction(1).actionPerformed(fromPane());
            // The size is set to 40 and then stepped up once to 44. The single undo below takes it
            // back to 40 only, so the step is an undoable edit of its own.
            new FontSizeAction(40).actionPerformed(fromPane());
            new FontStepAction(true).actionPerformed(fromPane());
        });
        // The toolbar state reports action 143 as selected once the selected text is bold, the
        // same code whose button the bold test below clicks.
        assertTrue(pane.getToolbarState().isSelected(143));
        assertTrue(ParagraphProperties.isBold(title.getCharacterElement(1).getAttributes()));
        assertEquals(1, ParagraphProperties.getAlignment(title.getParagraphElement(0).getAttributes()));
        assertEquals(44, ParagraphProperties.getFontSize(title.getCharacterElement(1).getAttributes()));
        onEdt(() -> host.getUndoManager().undo());
        assertEquals(40, ParagraphProperties.getFontSize(title.getCharacterElement(1).getAttributes()));
    }

    @Test
    void typingOnTheSelectedShapeGoesOnInItsTextBox() throws Exception {
        onEdt(() -> {
            // The window is made visible so that layout and key handling act as they do for a
            // user.
            app.getWindow().setVisible(true);
            title.getShape().setSelected(true);
            SlideDocumentEditor editor = pane.getSlideEditor();
            // A key typed on the slide editor while a shape is selected, with no text box open,
            // starts editing that shape. The next line expects the active editor to belong to the
            // title.
            editor.keyTyped(new KeyEvent(editor, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
            TextBoxController box = editor.getActiveTextEditor();
            assertSame(title.getShape(), box.getDrawing());
            Rectangle at = box.getTextBox().getBounds();
            // A relayout of the editor must leave the text box's bounds as they were before.
            editor.doLayout();
            assertEquals(at, box.getTextBox().getBounds(), "the text box stays on its shape");
        });
        assertTrue(title.getText(0, title.getLength()).contains("x"));
    }

    @Test
    void theParagraphsAfterTheOneTypedInStillBreakBetweenWords() throws Exception {
        String words = " point with many more words that wrap across the lines of the text frame";
        onEdt(() -> {
            app.getWindow().setVisible(true);
            body.remove(0, body.getLength());
            // Three long paragraphs that are sure to wrap, so that line starts can be checked
            // after the first paragraph grows.
            body.insert(0, "first" + words + "\nsecond" + words + "\nthird" + words, null);
            TextBoxController box = (TextBoxController) ((EditSlideView) pane.getSlideEditor().getSlideView()).getShapeView(body.getShape()).getController();
            box.showText(true);
            TextBox text = box.getTextBox();
            // Three characters are typed at offset 0, then editing ends and the slide is painted,
            // which lays the text out again before the lines are read.
            text.setCaretPosition(0);
            for (char c : "abc".toCharArray()) {
                text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
            }
            box.showText(false);
            Graphics2D g = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).createGraphics();
            pane.getSlideEditor().getSlideView().paintSlide(g, true);
            g.dispose();
            int lines = 0;
            for (int start = text.getLineStartOffset(1); start < body.getLength(); start = text.getLineStartOffset(++lines + 1)) {
                assertTrue(" \n".indexOf(body.getText(start - 1, 1)) >= 0, "a line starts inside a word at " + start);
            }
            // Three paragraphs give only two starts that follow a newline, so more than three
            // checked starts proves that the text wraps.
            assertTrue(lines > 3, "the paragraphs wrap");
        });
        assertTrue(body.getText(0, body.getLength()).startsWith("abcfirst"));
    }

    @Test
    void theTitleOfANewSlidePaints() throws Exception {
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        onEdt(() -> {
            // The new slide becomes the current slide, and its title gets text before the slide
            // editor's view is painted into the image.
            ShowCommands.insertNewSlide(host);
            host.getDocument().getCurrentSlide().getPlaceholderText(0).insert(0, "Two", null);
            Graphics2D g = image.createGraphics();
            pane.getSlideEditor().getSlideView().paintSlide(g, true);
            g.dispose();
        });
        int dark = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // "& 0xff" keeps the low byte of the RGB int, which is the blue channel. Any pixel
                // with blue below 128 counts as dark.
                dark += (image.getRGB(x, y) & 0xff) < 128 ? 1 : 0;
            }
        }
        assertTrue(dark > 0, "the title's letters are painted");
    }

    @Test
    void theBoldButtonTurnsBoldOnAndOff() throws Exception {
        onEdt(() -> {
            title.getShape().setSelected(true);
            TextBoxController box = (TextBoxController) ((EditSlideView) pane.getSlideEditor().getSlideView()).getShapeView(title.getShape()).getController();
            box.showText(true);
            // All five letters of "Hello" are selected, and doClick(0) presses the bold button
            // bound to action 143 with no press delay.
            box.getTextBox().select(0, 5);
            button(app.getWindow(), host.getAction2(143)).doClick(0);
            assertTrue(ParagraphProperties.isBold(title.getCharacterElement(1).getAttributes()));
            // The button still shows off, as before a condition refresh: the click reads the text.
            host.getAction2(143).putValue(Action.SELECTED_KEY, Boolean.FALSE);
            button(app.getWindow(), host.getAction2(143)).doClick(0);
            assertTrue(!ParagraphProperties.isBold(title.getCharacterElement(1).getAttributes()));
        });
    }

    @Test
    void boldWithOnlyACaretMakesTheTextTypedNextBold() throws Exception {
        onEdt(() -> {
            app.getWindow().setVisible(true);
            title.getShape().setSelected(true);
            TextBoxController box = (TextBoxController) ((EditSlideView) pane.getSlideEditor().getSlideView()).getShapeView(title.getShape()).getController();
            box.showText(true);
            TextBox text = box.getTextBox();
            // The caret is at offset 5, after "Hello", with nothing selected. Bold then applies
            // only to what is typed next.
            text.setCaretPosition(5);
            new BoldFontAction().actionPerformed(fromPane());
            text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
        });
        assertEquals("Hellox", title.getText(0, 6));
        // The typed "x" at offset 5 is bold, while the existing run at offset 1 keeps its earlier
        // weight.
        assertTrue(ParagraphProperties.isBold(title.getCharacterElement(5).getAttributes()));
        assertTrue(!ParagraphProperties.isBold(title.getCharacterElement(1).getAttributes()));
    }

    /**
     * Searches the component tree depth first and returns the first button whose action is the
     * same instance as the one given, or null when there is none.
     */
    private static AbstractButton button(Container c, Action action) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && ((AbstractButton) child).getAction() == action) {
                return (AbstractButton) child;
            }
            AbstractButton b = child instanceof Container ? button((Container) child, action) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    @Test
    void withNoShapeSelectedTheDocumentDefaultStyleChanges() throws Exception {
        // With no shape selected and no text open, italic goes to the document's default text
        // style and leaves the title's existing text unchanged.
        onEdt(() -> new ItalicAction().actionPerformed(fromPane()));
        assertTrue(ParagraphProperties.isItalic(host.getDocument().getDefaultTextStyle()));
        assertTrue(!ParagraphProperties.isItalic(title.getCharacterElement(1).getAttributes()));
    }

    @Test
    void indentAndDirectionChangeTheSelectedParagraphsOfTheTextBeingEdited() throws Exception {
        onEdt(() -> {
            Shape2 shape = body.getShape();
            TextBoxController box = (TextBoxController) ((EditSlideView) pane.getSlideEditor().getSlideView()).getShapeView(shape).getController();
            box.showText(true);
            // The range 0 to 5 covers "one\n" and the "t" at offset 4, so it reaches into both
            // paragraphs, and both move to level 1.
            box.getTextBox().select(0, 5);
            new IndentAction(true).actionPerformed(new ActionEvent(box.getTextBox(), ActionEvent.ACTION_PERFORMED, ""));
            // This action is fired from the pane, not from the text box, yet the assertion below
            // expects it to change the paragraph of the text being edited.
            new ParaDirRTLAction().actionPerformed(fromPane());
        });
        assertEquals(1, ParagraphProperties.getIndentLevel(body.getParagraphElement(0).getAttributes()));
        assertEquals(1, ParagraphProperties.getIndentLevel(body.getParagraphElement(5).getAttributes()));
        assertEquals(TextAttribute.RUN_DIRECTION_RTL, body.getParagraphElement(5).getAttributes().getAttribute(TextAttribute.RUN_DIRECTION));
    }

    @Test
    void paragraphIndicesCountAParagraphTheRangeEndOnlyTouchesAtItsStartOut() {
        StyleSheet text = new StyleSheet();
        text.insert(0, "abcd\nefgh", null); // paragraphs [0,5) and [5,10)
        assertEquals(Arrays.asList("0"), TextEditor.getParagraphIndices(text, 2, 5));
        assertEquals(Arrays.asList("0", "1"), TextEditor.getParagraphIndices(text, 2, 6));
        assertEquals(Arrays.asList("1"), TextEditor.getParagraphIndices(text, 7, 3));
    }
}
