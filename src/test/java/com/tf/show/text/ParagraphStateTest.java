/*
 * Tests which paragraph commands the UI state enables, and which values the paragraph dialogs
 * load, for the body placeholder being edited. Each test builds a new presentation window on the
 * event thread and puts two paragraphs into the first slide's body placeholder. It then selects
 * that shape and opens its text box for editing, and teardown disposes the window. The tests move
 * the caret or change paragraph attributes, call refreshState on the UI state, and then read the
 * enabled flags of numbered actions or the control values of dialogs built against the host.
 */
package com.tf.show.text;

import static com.tf.show.text.OutlineTextEditorTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.Shape2;
import com.tf.show.ShowAppHost;
import com.tf.show.WebtopPresentation;
import com.tf.common.control.TFSpinControl;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.ui.dlg.BulletDialog;
import com.tf.show.ui.dlg.LineSpacingDialog;
import com.tf.showviewer.ShowViewerManager;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What the paragraph at the caret of the edited body text offers: the indent buttons, the paragraph dialogs' values. */
class ParagraphStateTest {

    private WebtopPresentation app;

    private ShowAppHost host;

    private StyleSheet body;

    private TextBoxController box;

    @BeforeEach
    void start() throws Exception {
        onEdt(() -> {
            app = new WebtopPresentation();
            // The newest application registered with the viewer manager, taken here to be the one
            // the constructor above created.
            host = (ShowAppHost) ShowViewerManager.getInstance().getApplications().getLast();
            body = host.getDocument().getSlide(0).getPlaceholderText(1);
            // "one\n" takes offsets 0 to 3, so the second paragraph "two" starts at offset 4, and
            // offset 5 lies inside it.
            body.insert(0, "one\ntwo", null);
            body.getShape().setSelected(true);
            // The controller is reached through the edit slide view's shape view for the body
            // shape. showText(true) opens its text box, and the actions read their selection and
            // caret from that box.
            box = (TextBoxController) ((EditSlideView) host.getSlideView().getSlideEditor().getSlideView())
                    .getShapeView(body.getShape()).getController();
            box.showText(true);
        });
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> app.getWindow().dispose());
    }

    /**
     * Fires the host's action for the code with the text box as its source, then refreshes the UI
     * state so that the enabled flags read afterwards match the changed paragraph.
     */
    private void run(int code) {
        host.getAction2(code).actionPerformed(new ActionEvent(box.getTextBox(), ActionEvent.ACTION_PERFORMED, ""));
        host.getUiState().refreshState();
    }

    @Test
    void theIndentButtonsFollowTheLevelOfTheParagraph() throws Exception {
        onEdt(() -> {
            // Italic is applied to "one", then the caret is put at offset 1 inside it, so the
            // enable checks run on italic text at the caret.
            box.getTextBox().select(0, 3);
            new ItalicAction().actionPerformed(new ActionEvent(host.getSlideView(), ActionEvent.ACTION_PERFORMED, ""));
            box.getTextBox().select(1, 1);
            host.getUiState().refreshState();
            assertTrue(host.getAction2(149).isEnabled(), "increase at level 0, italic on");
            assertFalse(host.getAction2(150).isEnabled(), "no decrease at level 0");
            // Four raises take paragraph 0 from level 0 to level 4, the level at which the test
            // expects the increase action to turn off.
            for (int i = 0; i < 4; i++) {
                run(149);
            }
            assertEquals(4, ParagraphProperties.getIndentLevel(body.getParagraphElement(0).getAttributes()));
            assertFalse(host.getAction2(149).isEnabled(), "no increase at level 4");
            assertTrue(host.getAction2(150).isEnabled(), "decrease at level 4");
            // Once editing stops there is no caret paragraph, so after the refresh both indent
            // actions are expected to be disabled.
            host.getSlideView().getSlideEditor().stopEditing();
            host.getUiState().refreshState();
            assertFalse(host.getAction2(149).isEnabled() || host.getAction2(150).isEnabled(), "no text edited");
        });
    }

    @Test
    void theFontItemsFollowTheEditedTextOnASlideWithADrawnShape() throws Exception {
        onEdt(() -> {
            Slide slide = host.getDocument().getSlide(0);
            // A drawn rectangle is added to the slide while the body text stays open. The font
            // items must still follow the selected word "one" and not the added shape.
            Shape2 rectangle = slide.createShape(1, false, true);
            rectangle.setBounds(new Rectangle(1000, 1000, 1500, 1000));
            slide.getShapeList().add(rectangle);
            box.getTextBox().select(0, 3);
            host.getUiState().refreshState();
            assertTrue(host.getAction2(81).isEnabled(), "Font...");
            assertTrue(host.getAction2(147).isEnabled(), "Increase Font Size");
            assertTrue(host.getAction2(148).isEnabled(), "Decrease Font Size");
        });
    }

    @Test
    void theParagraphDialogsShowTheBulletAndSpacingOfTheParagraphAtTheCaret() throws Exception {
        // The title's text stays active while the selected body is edited, as after a click from one into the other.
        onEdt(() -> {
            // Placeholder 0 is the title. Its text box is opened too, so two text boxes are active
            // while the caret sits in the body.
            StyleSheet title = host.getDocument().getSlide(0).getPlaceholderText(0);
            TextBoxController titleBox = (TextBoxController) ((EditSlideView) host.getSlideView().getSlideEditor()
                    .getSlideView()).getShapeView(title.getShape()).getController();
            titleBox.showText(true);
            box.getTextBox().select(5, 5);
            // Bullet, bullet character, explicit bullet size 80 and line spacing 150 are set on
            // the range at offset 5 of length 1, which touches only the second paragraph, the one
            // holding the caret.
            ParagraphAttributes set = new ParagraphAttributes();
            ParagraphProperties.setBullet(set, true);
            set.addAttribute(ParagraphProperties.BULLET_CHAR, Integer.valueOf('\u25C6'));
            set.addAttribute(ParagraphProperties.BULLET_HAS_SIZE, Boolean.TRUE);
            set.addAttribute(ParagraphProperties.BULLET_SIZE, Integer.valueOf(80));
            set.addAttribute(ParagraphProperties.LINE_SPACING, Integer.valueOf(150));
            body.setParagraphAttributes(5, 1, set, false);
            BulletDialog bullets = new BulletDialog(host);
            // A dialog built only from the host must take its values from the caret's paragraph in
            // the body, not from the title or from the body's first paragraph.
            assertTrue(((AbstractButton) bullets.findControl("IDC_BULLET_5")).isSelected(), "the paragraph's bullet");
            assertEquals(80, ((TFSpinControl) bullets.findControl("IDC_BULLET_SIZE")).getNumberValue());
            bullets.dispose();
            LineSpacingDialog spacing = new LineSpacingDialog(host);
            // The stored spacing of 150 appears in the dialog as 1.5 lines, that is, the value
            // divided by 100.
            assertEquals(1.5, ((TFSpinControl) spacing.findControl("IDC_LINESPACING_LINE")).getNumberValue());
            spacing.dispose();
        });
    }
}
