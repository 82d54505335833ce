/*
 * Tests the format toolbar's font name and font size combo boxes through their editor text fields.
 * A window from TestWindows gets text in its first slide's first shape, and that shape is selected
 * through the slide editor. The test fires each box's focus command and waits for focus to land on
 * a text field. It then types a value, fires the field's action as Enter would, and reads the
 * text's run attributes back. The window is closed at the end.
 */
package com.tf.show.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeList;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.showviewer.doc.drawingmodel.TextDrawingModel;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;

import org.junit.jupiter.api.Test;

/**
 * The format bar's font name and size boxes: Ctrl+Shift+F / Ctrl+Shift+P (187, 188) give them the
 * caret, a typed name or size (Enter) applies to the selected shape's text, one they refuse leaves it.
 */
class FontBoxesTest {

    private static JTextField field(ShowFrame frame, int index) {
        // Toolbar components 0 and 1 are the name and size boxes. The editable combo's editor
        // component is the text field that gets typed into.
        return (JTextField) ((JComboBox) frame.getSlideView().getFormatToolBar().getComponent(index)).getEditor().getEditorComponent();
    }

    /** The key's command, then the field that has the caret once focus has moved. */
    private static Component focusBy(ShowFrame frame, int code) throws Exception {
        // Focus moves asynchronously. Empty invokeAndWait calls flush the event queue, up to 100
        // times, until the focus owner is a text field. If focus never reaches one, the last owner
        // read is returned and assertSame reports it.
        SwingUtilities.invokeAndWait(() -> frame.getAction2(code).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null)));
        Component owner = null;
        for (int i = 0; i < 100 && (owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()) instanceof JTextField == false; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
        return owner;
    }

    /** Types the text into the field and presses Enter. */
    private static void type(JTextField field, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            field.setText(text);
            // postActionEvent notifies the field's action listeners as pressing Enter does.
            field.postActionEvent();
        });
    }

    @Test
    void typedNameAndSizeApplyToTheSelectedShapeAndRefusedOnesChangeNothing() throws Exception {
        ShowFrame frame = TestWindows.open();
        // A one-element array lets the lambda on the event thread hand the style sheet back to the
        // test thread.
        StyleSheet[] text = new StyleSheet[1];
        SwingUtilities.invokeAndWait(() -> {
            Shape2 title = frame.getDocument().getSlide(0).getShapes().get(0);
            text[0] = ((TextDrawingModel) title.getModel()).getStyleSheet();
            text[0].insert(0, "Hello world", null);
            ShapeList selection = new ShapeList();
            selection.add(title);
            frame.getSlideView().getSlideEditor().selectShapes(selection);
        });
        JTextField size = field(frame, 1);
        assertSame(size, focusBy(frame, 188));
        type(size, "32");
        // "abc" is not a size, so it must leave the 32 that was just applied. The run at offset 8
        // shows that the whole text changed, not only the first run.
        type(size, "abc");
        AttributeSet run = text[0].getCharacterElement(8).getAttributes();
        assertEquals(32, ParagraphProperties.getFontSize(text[0].getCharacterElement(0).getAttributes()));
        assertEquals(32, ParagraphProperties.getFontSize(run));

        JTextField name = field(frame, 0);
        assertSame(name, focusBy(frame, 187));
        // Item 1 is a font the box itself lists, so it must be accepted. "No such font" must leave
        // both that name and the size unchanged.
        String font = String.valueOf(((JComboBox) frame.getSlideView().getFormatToolBar().getComponent(0)).getItemAt(1));
        type(name, font);
        type(name, "No such font");
        run = text[0].getCharacterElement(8).getAttributes();
        // LATIN_FONT holds an index that the style sheet resolves back to a font name.
        assertEquals(font, text[0].getFontName((Integer) run.getAttribute(ParagraphProperties.LATIN_FONT)));
        assertEquals(32, ParagraphProperties.getFontSize(run));
        TestWindows.close(frame);
    }
}
