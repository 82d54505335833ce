/*
 * Clicks the button whose action command is VERTICALTEXTBOX among getColorChooser's components,
 * then expects one new shape of type 202 at the end of the list, selected and taller than it is
 * wide. Typing 'x' straight into the editor's keyTyped must leave the box's text direction at 1
 * and put the x in the active text editor's text. The window is closed in finally even when an
 * assertion fails.
 */
package com.tf.show.action.insert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.showviewer.text.StyleSheet;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The drawing tool bar's vertical text box: inserted upright, its text running down, typed into. */
class TextBoxVerticalActionTest {

    @Test
    void theToolInsertsAVerticalTextBoxThatKeepsItsDirectionWhenTyped() throws Exception {
        ShowFrame frame = TestWindows.open();
        try {
            SwingUtilities.invokeAndWait(() -> {
                SlideDocumentEditor editor = frame.getSlideView().getSlideEditor();
                IShapeList shapes = editor.getCurrentDrawing().getShapeList();
                int before = shapes.size();
                // Every matching button is clicked; when none matches, the count stays the same
                // and the next assertion fails.
                for (Component c : frame.getSlideView().getColorChooser().getComponents()) {
                    if (c instanceof AbstractButton && "VERTICALTEXTBOX".equals(((AbstractButton) c).getActionCommand())) {
                        ((AbstractButton) c).doClick(0);
                    }
                }
                assertEquals(before + 1, shapes.size());
                Shape2 box = shapes.get(before);
                assertEquals(202, box.getShapeType());
                assertTrue(box.isSelected() && box.getBounds().height > box.getBounds().width, "selected and upright");
                // keyTyped is called directly, not through the event queue.
                editor.keyTyped(new KeyEvent(editor, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
                assertEquals(1, box.getTextFormat().getTextDirection(), "the typed text runs top to bottom");
                StyleSheet text = editor.getActiveTextEditor().getStyleSheet();
                assertTrue(text.getText(0, text.getLength()).contains("x"));
            });
        } finally {
            TestWindows.close(frame);
        }
    }
}
