/*
 * Shares one ShowFrame across its tests and drives the slide editor on the event thread with
 * synthetic key and mouse events. It then checks which frame actions, looked up by numeric code,
 * are enabled and what the slide view's clipboard holds. Offer stands in for another program's
 * contents with a single flavor; changed() delivers the FlavorEvent the system would send. The
 * HTML tests paste bold text, a two-item list and a 2 × 2 table, check the resulting styles and
 * cells, and reparse a saved file with ShowFilter. Shapes from one test stay on the shared slide
 * for later tests.
 */
package com.tf.show.documentview.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.show.api.ShowApi;
import com.tf.show.common.ShowTransferable;
import com.tf.show.filter.ShowFilter;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.doc.drawingmodel.TextFrame;
import com.tf.showviewer.filter.FilterSource;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextBox;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * When the editor offers Cut, Copy and Paste, and what they put on the system clipboard. Runs on a
 * display (Xvfb in CI).
 */
class ClipboardStatesTest {

    /**
     * Opened once for the whole class; nothing clears the slide between tests.
     */
    private static ShowFrame frame;

    @BeforeAll
    static void start() throws Exception {
        frame = TestWindows.open();
    }

    @AfterAll
    static void close() throws Exception {
        TestWindows.close(frame);
    }

    /**
     * Exceptions and failed assertions inside r come back wrapped in InvocationTargetException,
     * which fails the test.
     */
    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static SlideDocumentEditor editor() {
        return frame.getSlideView().getSlideEditor();
    }

    private static Clipboard clipboard() {
        return frame.getSlideView().getClipboard();
    }

    /** What another program offers: one flavor. */
    private static final class Offer implements Transferable {
        private final DataFlavor flavor;
        private final String data;

        Offer(DataFlavor flavor, String data) {
            this.flavor = flavor;
            this.data = data;
        }

        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] {flavor};
        }

        public boolean isDataFlavorSupported(DataFlavor f) {
            return flavor.equals(f);
        }

        /**
         * Any other flavor is refused with UnsupportedFlavorException, as the Transferable
         * contract asks.
         */
        public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
            if (!flavor.equals(f)) {
                throw new UnsupportedFlavorException(f);
            }
            return data;
        }
    }

    /** The clipboard's contents changed: its listeners hear of it, as the system tells them. */
    private static void changed() throws Exception {
        // Each listener the clipboard holds is called with an event whose source is that
        // clipboard. The tests call this after setContents so that enabled states are checked only
        // once listeners have heard of the change.
        onEdt(() -> {
            for (FlavorListener l : clipboard().getFlavorListeners()) {
                l.flavorsChanged(new FlavorEvent(clipboard()));
            }
        });
    }

    @Test
    void pasteFollowsWhatAnotherProgramPutsOnTheClipboard() throws Exception {
        // An offer under a private MIME type must leave the action under code 25 disabled; a plain
        // StringSelection must enable it.
        onEdt(() -> clipboard().setContents(new Offer(new DataFlavor("application/x-other; class=java.lang.String", "other"), "x"), null));
        changed();
        onEdt(() -> assertFalse(frame.getAction2(25).isEnabled()));
        onEdt(() -> clipboard().setContents(new StringSelection("plain"), null));
        changed();
        onEdt(() -> assertTrue(frame.getAction2(25).isEnabled()));
    }

    /** A new rectangle on the editor's slide; with typed text being edited when asked. Call on the event thread. */
    private static Shape2 rectangle(int x, boolean typing) {
        // Makes the editor the active view, so the later selection changes and key events go to
        // it.
        frame.getSlideView().setActiveView(editor());
        Shape2 s = editor().getSlideView().getSlide().createShape(1, false, true);
        // Only x varies between calls, so the test rectangles sit side by side: x 1000 covers 1000
        // to 2500 and x 4000 covers 4000 to 5500, all at y 4000 to 5000.
        s.setBounds(new Rectangle(x, 4000, 1500, 1000));
        editor().getSlideView().getSlide().getShapeList().add(s);
        if (typing) {
            // Clears the selection first, so the typed key goes to s alone.
            editor().removeSelection();
            s.setSelected(true);
            editor().keyTyped(new KeyEvent(editor(), KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, 'Q'));
            ((TextBoxController) editor().getSlideView().getShapeView(s).getTextHandle()).setTextVisible(true, false);
        }
        return s;
    }

    @Test
    void pressingAShapeWhileTypingInAnotherOffersCutAndCopy() throws Exception {
        // ab[1] is made first and left unselected; ab[0] is made second, at x 1000, with text
        // being typed.
        Shape2[] ab = new Shape2[2];
        onEdt(() -> {
            ab[1] = rectangle(4000, false);
            ab[0] = rectangle(1000, true);
        });
        onEdt(() -> {
            // The press lands 5 pixels inside the top-left corner of ab[1]'s view, inside the
            // shape rather than on its edge.
            Point p = editor().getSlideView().getShapeView(ab[1]).getBounds().getLocation();
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                editor().dispatchEvent(new MouseEvent(editor(), id, 0L, InputEvent.BUTTON1_DOWN_MASK, p.x + 5, p.y + 5, 1,
                        false, MouseEvent.BUTTON1));
            }
        });
        onEdt(() -> {
            assertTrue(ab[1].isSelected());
            assertTrue(editor().getActiveTextEditor() == null, "the typing in the other shape ended");
            assertTrue(frame.getAction2(23).isEnabled() && frame.getAction2(24).isEnabled());
        });
        // The action under code 24 is then expected to put the shape-list flavor on the clipboard.
        onEdt(() -> frame.getAction2(24).actionPerformed(null));
        onEdt(() -> assertTrue(clipboard().isDataFlavorAvailable(ShowTransferable.getShapeListFlavor())));
    }

    @Test
    void escapeFromTheTextOffersCutAndCopyForTheShapeItKeepsSelected() throws Exception {
        Shape2[] typed = new Shape2[1];
        onEdt(() -> typed[0] = rectangle(7000, true));
        onEdt(() -> {
            Component box = editor().getActiveTextEditor().getTextBox();
            // Escape is dispatched to the text box component itself, not to the editor.
            box.dispatchEvent(new KeyEvent(box, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
        });
        onEdt(() -> {
            assertTrue(typed[0].isSelected() && editor().getActiveTextEditor() == null);
            assertTrue(frame.getAction2(23).isEnabled() && frame.getAction2(24).isEnabled());
        });
    }

    @Test
    void htmlFromAnotherProgramIsPastedWithItsBoldWordListAndTable() throws Exception {
        // One paragraph with a bold word, a two-item list and a 2 × 2 table, so that one paste
        // covers character style, paragraphs and a table.
        String html = "<html><body><p>Some <b>bold</b> word</p><ul><li>one</li><li>two</li></ul><table><tr><td>a1</td><td>b1</td></tr>"
                + "<tr><td>a2</td><td>b2</td></tr></table></body></html>";
        onEdt(() -> {
            frame.getSlideView().setActiveView(editor());
            editor().removeSelection();
            clipboard().setContents(new Offer(DataFlavor.allHtmlFlavor, html), null);
            // Checked with nothing selected, before the action runs.
            assertTrue(editor().canPaste());
        });
        onEdt(() -> frame.getAction2(25).actionPerformed(null));
        onEdt(() -> {
            IShapeList shapes = editor().getSlideView().getSlide().getShapeList();
            TableShape table = null;
            StyleSheet text = null;
            // Earlier tests leave shapes on the slide. Each ternary keeps the previous value when
            // a shape does not match, so the last table and the last text containing "bold" are
            // the ones checked.
            for (int i = 0; i < shapes.size(); i++) {
                table = shapes.get(i) instanceof TableShape ? (TableShape) shapes.get(i) : table;
                StyleSheet t = shapes.get(i).getModel() instanceof TextFrame ? ((TextFrame) shapes.get(i).getModel()).getText() : null;
                text = t != null && t.subText(0, t.getLength()).contains("bold") ? t : text;
            }
            // The character at "bold" must be bold; the one at offset 0, in "Some", must not.
            int at = text.subText(0, text.getLength()).indexOf("bold");
            assertTrue(ParagraphProperties.isBold(text.getCharacterElement(at).getAttributes()));
            assertFalse(ParagraphProperties.isBold(text.getCharacterElement(0).getAttributes()));
            int two = text.subText(0, text.getLength()).indexOf("two");
            // The paragraph holding "two" must start exactly where "two" starts, so the second
            // list item begins a paragraph of its own.
            assertEquals(two, text.getParagraphElement(two).getStartOffset(), "each list item is a paragraph");
            editor().paintImmediately(0, 0, editor().getWidth(), editor().getHeight());
            // With zero-based indices, (1, 1) is b2 whichever argument is the row.
            StyleSheet cell = ((TextFrame) table.findShape(1, 1).getModel()).getText();
            assertEquals("b2", cell.subText(0, cell.getLength()).trim());
        });
    }

    @Test
    void ctrlCInATextBoxCopiesTheSelectedTextAsEditCopyDoes() throws Exception {
        onEdt(() -> {
            // A plain string goes on first. The HTML flavor checked afterwards must then have been
            // written by the ctrl+C press.
            clipboard().setContents(new StringSelection("before"), null);
            TextBox box = ((TextBoxController) editor().getSlideView().getShapeView(rectangle(1000, true)).getTextHandle()).getTextBox();
            box.setSelectionStart(0);
            box.setSelectionEnd(1);
            assertTrue(frame.getAction2(24).isEnabled(), "Copy follows the selected text");
            // processKeyBindings runs the event through the key bindings of the box and its
            // ancestors, so the box does not need focus.
            SwingUtilities.processKeyBindings(new KeyEvent(box, KeyEvent.KEY_PRESSED, 0L, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C,
                    KeyEvent.CHAR_UNDEFINED));
        });
        onEdt(() -> assertTrue(clipboard().isDataFlavorAvailable(ShowTransferable.getHtmlFlavor())));
    }

    @Test
    void aPastedHtmlTableIsSavedAndComesBack(@TempDir Path dir) throws Exception {
        String html = "<html><body><table><tr><td>a1</td><td>b1</td></tr><tr><td>a2</td><td>b2</td></tr></table>"
                + "</body></html>";
        onEdt(() -> {
            frame.getSlideView().setActiveView(editor());
            editor().removeSelection();
            clipboard().setContents(new Offer(DataFlavor.allHtmlFlavor, html), null);
        });
        // Pastes a table-only HTML offer, saves the document as "pasted", and reads back
        // "pasted.ppt" from the same directory.
        onEdt(() -> frame.getAction2(25).actionPerformed(null));
        onEdt(() -> {
            try {
                new ShowApi(frame).saveAs(dir.resolve("pasted").toString(), 0);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // parse and then finishParse are both called before the document model is read.
        ShowFilter filter = new ShowFilter(new FilterSource(dir.resolve("pasted.ppt").toString()));
        filter.parse();
        filter.finishParse();
        // reduce keeps the last TableShape on the first slide; get fails the test if there is
        // none.
        TableShape table = (TableShape) filter.getDocumentModel().getSlide(0).getShapes().stream().filter(s -> s instanceof TableShape)
                .reduce((a, b) -> b).get();
        StyleSheet cell = ((TextFrame) table.findShape(1, 1).getModel()).getText();
        assertEquals("b2", cell.subText(0, cell.getLength()).trim());
    }
}
