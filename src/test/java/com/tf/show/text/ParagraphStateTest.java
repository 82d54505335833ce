package com.tf.show.text;

import static com.tf.show.text.OutlineTextEditorTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.ShowAppHost;
import com.tf.show.WebtopPresentation;
import com.tf.show.slideview.EditSlideView;
import com.tf.showviewer.ShowViewerManager;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;

import java.awt.event.ActionEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What the paragraph at the caret of the edited body text offers: the indent buttons. */
class ParagraphStateTest {

    private WebtopPresentation app;

    private ShowAppHost host;

    private StyleSheet body;

    private TextBoxController box;

    @BeforeEach
    void start() throws Exception {
        onEdt(() -> {
            app = new WebtopPresentation();
            host = (ShowAppHost) ShowViewerManager.getInstance().getApplications().getLast();
            body = host.getDocument().getSlide(0).getPlaceholderText(1);
            body.insert(0, "one\ntwo", null);
            body.getShape().setSelected(true);
            box = (TextBoxController) ((EditSlideView) host.getSlideView().getSlideEditor().getSlideView())
                    .getShapeView(body.getShape()).getController();
            box.showText(true);
        });
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> app.getWindow().dispose());
    }

    private void run(int code) {
        host.getAction2(code).actionPerformed(new ActionEvent(box.getTextBox(), ActionEvent.ACTION_PERFORMED, ""));
        host.getUiState().refreshState();
    }

    @Test
    void theIndentButtonsFollowTheLevelOfTheParagraph() throws Exception {
        onEdt(() -> {
            box.getTextBox().select(0, 3);
            new ItalicAction().actionPerformed(new ActionEvent(host.getSlideView(), ActionEvent.ACTION_PERFORMED, ""));
            box.getTextBox().select(1, 1);
            host.getUiState().refreshState();
            assertTrue(host.getAction2(149).isEnabled(), "increase at level 0, italic on");
            assertFalse(host.getAction2(150).isEnabled(), "no decrease at level 0");
            for (int i = 0; i < 4; i++) {
                run(149);
            }
            assertEquals(4, ParagraphProperties.getIndentLevel(body.getParagraphElement(0).getAttributes()));
            assertFalse(host.getAction2(149).isEnabled(), "no increase at level 4");
            assertTrue(host.getAction2(150).isEnabled(), "decrease at level 4");
            host.getSlideView().getSlideEditor().stopEditing();
            host.getUiState().refreshState();
            assertFalse(host.getAction2(149).isEnabled() || host.getAction2(150).isEnabled(), "no text edited");
        });
    }
}
