/*
 * Drives a table on the current slide of one shared application window through the paths a user
 * takes: command actions looked up by number, mouse events dispatched to the editor, key events
 * sent to a cell's text box, and the resize and select handlers called directly. Every step runs
 * on the event thread through onEdt, so assertion failures inside a step fail the test. Each test
 * inserts a fresh table through insert, which sets the field t that the helpers read. Several
 * tests then save the presentation and parse the file again to check that the change survives a
 * round trip.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.HitResult;
import com.tf.drawing.LineFormat;
import com.tf.drawing.Shape2;
import com.tf.show.ShowApplet;
import com.tf.show.ShowFrame;
import com.tf.show.WebtopPresentation;
import com.tf.show.uistate.CellFillState;
import com.tf.show.TestWindows;
import com.tf.show.common.OverlayControl;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.table.CellAddress;
import com.tf.show.table.CellRange;
import com.tf.show.table.Grid;
import com.tf.show.table.HitGridView;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextEditView;
import com.tf.show.common.SaveTask;
import com.tf.show.filter.ShowFilter;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.filter.FilterSource;
import com.tf.showviewer.slideview.ThumbnailRenderer;
import com.tf.io.XFile;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.io.TempDir;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.ui.dlg.InsertTableDialog;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.util.DrawingUtils;
import com.tf.showviewer.doc.drawingmodel.ShapeFactory;
import com.tf.showviewer.doc.drawingmodel.SlideAnchor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The table jobs on a table inserted into the current slide (I11): the table commands and mouse. */
class TableJobsTest {

    /**
     * The window, application, pane and editor are static, so they are built once and shared by
     * every test in the class; a change a test makes to them, such as the zoom or the current
     * slide, stays for the tests after it.
     */
    private static JFrame frame;
    private static ShowApplet app;
    private static ShowDocumentPane pane;
    private static SlideDocumentEditor editor;
    /**
     * The table of the running test, set by insert; JUnit makes a new instance for each test, so
     * it is null until that test inserts one.
     */
    private TableShape t;

    @BeforeAll
    static void open() throws Exception {
        // The application and its views are built on the event thread; the editor is read from the
        // pane's view and cast, so a different editor type fails here.
        SwingUtilities.invokeAndWait(() -> {
            app = new ShowApplet();
            pane = app.getSlideView();
            editor = (SlideDocumentEditor) pane.getEditor();
            frame = TestWindows.page(app);
        });
    }

    /**
     * The slide's renderings, on the editor's task queue, are over before a test changes the slide or presses on it
     * (the editor takes no press while it renders, and an earlier test's change of slide leaves one running).
     */
    @BeforeEach
    void rendered() throws Exception {
        // The empty event-thread task runs only after the events queued before it, so pending
        // Swing work is done first.
        SwingUtilities.invokeAndWait(() -> { });
        // The control's three methods do nothing; it is queued only so that this call waits on the
        // auto-saver's queue.
        app.getAutoSaver().invokeAndWait(new OverlayControl() {
            public void attach() {
            }

            public void execute() {
            }

            public void detach() {
            }
        });
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @AfterEach
    void deselect() throws Throwable {
        // Tables are never removed from the slide, so each test's table is deselected to keep the
        // next test's selection its own.
        onEdt(() -> t.setSelected(false));
    }

    /** Runs the step on the event thread, as the editor's own events run. */
    private static void onEdt(Runnable step) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(step);
        } catch (InvocationTargetException e) {
            // Unwraps the step's exception so that an assertion failure surfaces as itself rather
            // than as an InvocationTargetException.
            throw e.getCause();
        }
    }

    private static void run(int code) {
        // The action is fired with the pane as its source and a null command string.
        app.getAction2(code).actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null));
    }

    /** A new table on the current slide, the one shape selected. */
    private TableShape insert(int rows, int columns) {
        // The returned table is stored in t before anything else, since view, at and the other
        // helpers read it.
        t = InsertTableDialog.insertTable(app, rows, columns);
        // Clearing every shape comes after the insert and before selecting the new table, so the
        // new table ends up as the only selected shape.
        slide().getShapes().setSelected(false);
        t.setSelected(true);
        return t;
    }

    private static Slide slide() {
        // Read anew on each call, so after a command changes the current slide this returns that
        // slide.
        return editor.getSlideView().getSlide();
    }

    private HitGridView view() {
        return (HitGridView) editor.getSlideView().getItemView(t);
    }

    /**
     * Builds a one-click left-button event at the centre of the cell's bounds in the view; for
     * bounds (40, 20, 100, 30) the point is (90, 35).
     */
    private MouseEvent at(int row, int col, int id) {
        Rectangle r = view().getCellBounds(t.getCell(row, col));
        return new MouseEvent(editor, id, 0, 0, r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1);
    }

    /** Presses the mouse in the first cell, drags to the second and lets go. */
    private void drag(int r0, int c0, int r1, int c1) {
        // The events are dispatched straight to the editor, so they are handled before this
        // returns; when both cells are the same, the sequence acts as a click.
        editor.dispatchEvent(at(r0, c0, MouseEvent.MOUSE_PRESSED));
        editor.dispatchEvent(at(r1, c1, MouseEvent.MOUSE_DRAGGED));
        editor.dispatchEvent(at(r1, c1, MouseEvent.MOUSE_RELEASED));
    }

    @Test
    void structureCommandsAreEnabledForACaretAndForARange() throws Throwable {
        onEdt(() -> {
            insert(3, 3);
            drag(1, 1, 1, 1);
            // All ten commands must be enabled with a caret in one cell, while 287 is expected to
            // stay disabled until a range is selected.
            for (int code : new int[] {281, 282, 283, 284, 285, 286, 288, 289, 290, 291}) {
                assertTrue(app.getAction2(code).isEnabled(), "caret: " + code);
            }
            assertFalse(app.getAction2(287).isEnabled());
            // Dragging from 0,1 to 1,2 covers two rows by two columns, so four cell shapes are
            // selected; then 287 becomes enabled and 288 disabled.
            drag(0, 1, 1, 2);
            assertEquals(4, t.getSelectedShapes().size());
            assertTrue(app.getAction2(287).isEnabled());
            assertFalse(app.getAction2(288).isEnabled());
        });
    }

    /** Types a1, b1, ... into the cells, as the user types them. */
    private void fill() {
        for (int r = 0; r < t.getRowCount(); r++) {
            for (int c = 0; c < t.getColCount(); c++) {
                // The leading empty string makes the char and the row number join as text; row 0,
                // column 2 gives 'c' then 1, so "c1" is inserted at offset 0 of that cell.
                DrawingUtils.getStyleSheet(t.findShape(r, c)).insert(0, "" + (char) ('a' + c) + (r + 1), null);
            }
        }
    }

    /** The text of each cell, row by row, cells apart by a space and rows by a bar. */
    private static String texts(TableShape t) {
        StringBuilder s = new StringBuilder();
        for (int r = 0; r < t.getRowCount(); r++) {
            for (int c = 0; c < t.getColCount(); c++) {
                StyleSheet text = DrawingUtils.getStyleSheet(t.findShape(r, c));
                // The first cell gets no separator, the first cell of each later row gets a bar
                // and every other cell a space; texts are trimmed, so an empty row of three cells
                // adds "|" plus two spaces, as in "a1 b1 c1|  |a2 b2 c2".
                s.append(c == 0 ? r == 0 ? "" : "|" : " ").append(text.getText(0, text.getLength()).trim());
            }
        }
        return s.toString();
    }

    /** Saves the presentation as the Save As command does and reads the table back as Open does. */
    private static TableShape saveAndReopen(Path dir) throws Throwable {
        String name = "table.ppt";
        // The task gets the folder with a trailing separator, the file name and a file for the
        // full path, and the save must report 101.
        onEdt(() -> assertEquals(101, new SaveTask(app, dir + File.separator, name, new XFile(dir.resolve(name).toString())).start(false)));
        ShowFilter filter = new ShowFilter(new FilterSource(dir.resolve(name).toString()));
        // The file is parsed and the parse finished before the document model is read.
        filter.parse();
        filter.finishParse();
        // Tables from earlier tests stay on the first slide, so the reduce keeps the last table in
        // the slide's shape list; get throws if the slide has no table.
        return (TableShape) filter.getDocumentModel().getSlide(0).getShapes().stream().filter(s -> s instanceof TableShape).reduce((a, b) -> b).get();
    }

    /** The text of the cell is laid out inside the cell, where the editor paints it. */
    private void assertTextInCell(int row, int col) {
        Shape2 cell = t.findShape(row, col);
        // The cell's text box controller gives where its text was laid out.
        Rectangle text = ((TextBoxController) view().getItemView(cell).getController()).getLayoutBounds();
        // Only the top-left corner of the text's layout is checked against the cell's bounds, not
        // its whole rectangle.
        assertTrue(cell.getBounds().contains(text.getLocation()), "text of cell " + row + "," + col);
    }

    /** The slide list's thumbnail paints the table too, as it does in the program. */
    private static void paintThumbnail() {
        // Paints the current slide into a 100 by 75 RGB image through the thumbnail renderer, so
        // the table's views have been painted once before the commands run.
        ThumbnailRenderer.paint(new BufferedImage(100, 75, BufferedImage.TYPE_INT_RGB).createGraphics(), slide(), editor, 100, 75);
    }

    /** Puts the caret into the cell as a click does, and runs the command. */
    private void runAt(int row, int col, int code) {
        // Any earlier range is cleared first, so the command acts where the click leaves the
        // caret.
        t.clearSelection();
        drag(row, col, row, col);
        run(code);
    }

    @Test
    void insertAndDeleteLinesAtTheCaretCell(@TempDir Path dir) throws Throwable {
        onEdt(() -> {
            insert(3, 3);
            fill();
            paintThumbnail();
            // A blank row appears in place of row 1 and the first row's texts move down one, so a2
            // is now in row 2.
            runAt(1, 1, 283);
            assertEquals("a1 b1 c1|  |a2 b2 c2|a3 b3 c3", texts(t));
            assertTextInCell(2, 0);
            runAt(2, 1, 284);
            runAt(1, 1, 281);
            runAt(1, 2, 282);
            // After the four commands the table is five by five, with rows 1 and 3 and columns 1
            // and 3 empty; the last cell, 4,4, is then checked.
            assertEquals("a1  b1  c1|    |a2  b2  c2|    |a3  b3  c3", texts(t));
            assertTextInCell(4, 4);
            runAt(1, 1, 286);
            runAt(3, 0, 285);
            // The two deletions leave four rows and four columns: column 1 and row 3, both empty,
            // are gone.
            assertEquals("a1 b1  c1|   |a2 b2  c2|a3 b3  c3", texts(t));
            assertTextInCell(3, 3);
        });
        // The file is read back off the event thread and must hold the same texts as the live
        // table.
        assertEquals("a1 b1  c1|   |a2 b2  c2|a3 b3  c3", texts(saveAndReopen(dir)));
    }

    @Test
    void undoOfRowsInsertedAndTypedInTakesTheRowOut() throws Throwable {
        onEdt(() -> {
            insert(3, 3);
            fill();
            // The command at 1,1 adds an empty row after a2's row, and the click at 2,1 puts the
            // caret into its middle cell.
            runAt(1, 1, 284);
            drag(2, 1, 2, 1);
            Component box = editor.getActiveTextEditor().getTextBox();
            // Typed events carry VK_UNDEFINED and the character, as AWT requires for KEY_TYPED; it
            // is sent straight to the text box so it is typed before the next line.
            box.dispatchEvent(new KeyEvent(box, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'N'));
            assertEquals("a1 b1 c1|a2 b2 c2| N |a3 b3 c3", texts(t));
            // Two runs of 21 must revert both the typed N and the added row, leaving the filled
            // three by three table.
            run(21);
            run(21);
            assertEquals("a1 b1 c1|a2 b2 c2|a3 b3 c3", texts(t));
        });
    }

    @Test
    void rowsInsertedUndoneRedoneAndTypedInComeBackTypedAfterTwoUndosAndTwoRedos() throws Throwable {
        onEdt(() -> {
            insert(3, 3);
            fill();
            runAt(1, 1, 284);
            // The row is added, taken away and put back before anything is typed into it.
            run(21);
            run(22);
            drag(2, 1, 2, 1);
            Component box = editor.getActiveTextEditor().getTextBox();
            box.dispatchEvent(new KeyEvent(box, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'N'));
            run(21);
            run(21);
            assertEquals("a1 b1 c1|a2 b2 c2|a3 b3 c3", texts(t));
            // A click into another cell comes between the two reversals and the two redoes; the
            // last assertion expects both steps to come back after it.
            drag(0, 0, 0, 0);
            run(22);
            run(22);
            assertEquals("a1 b1 c1|a2 b2 c2| N |a3 b3 c3", texts(t));
        });
    }

    /** Types the text into the cell being edited, as the keyboard does (a line break is the Enter key). */
    private static Component type(String text) {
        // The box is read once, so every character goes to the cell being edited when the call
        // starts.
        Component box = editor.getActiveTextEditor().getTextBox();
        for (char c : text.toCharArray()) {
            // Enter is sent as a key press with VK_ENTER because a line break is a key action;
            // every other character is a typed event.
            box.dispatchEvent(c == '\n' ? new KeyEvent(box, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, c)
                    : new KeyEvent(box, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
        }
        return box;
    }

    @Test
    void sixLinesTypedInACellMakeItsRowTaller() throws Throwable {
        onEdt(() -> {
            insert(3, 3);
            drag(1, 1, 1, 1);
            type("b2");
            // The height of row 0 is read after the caret moves into cell 0,0 and before any text
            // is typed there.
            drag(0, 0, 0, 0);
            int height = t.getRowGrid().getSize(0);
            Component box = type("a1\nline 2\nline 3\nline 4\nline 5\nline 6");
            assertTrue(t.getRowGrid().getSize(0) > height);
            Rectangle cell = view().getCellBounds(t.getCell(0, 0));
            // The text box of the edited cell must lie inside the bounds of cell 0,0.
            assertTrue(cell.contains(box.getBounds()), "the text inside its cell");
            // The gap between the box's bottom and the cell's bottom must be under a twelfth of
            // the box height; for a box 120 high it must be under 10.
            assertTrue(cell.y + cell.height - box.getY() - box.getHeight() < box.getHeight() / 12, "no blank under the text");
            // Cell 1,1, typed earlier, must still lay its text out inside itself after row 0
            // grows.
            assertTextInCell(1, 1);
        });
    }

    @Test
    void copyOfTextSelectedInATypedCellPutsThatTextOnTheClipboard() throws Throwable {
        onEdt(() -> {
            insert(3, 3);
            fill();
            drag(1, 1, 1, 1);
            // Selects the first two characters of the cell's text, which fill made "b2".
            editor.getActiveTextEditor().getTextBox().setSelectionStart(0);
            editor.getActiveTextEditor().getTextBox().setSelectionEnd(2);
            assertTrue(app.getAction2(24).isEnabled());
            run(24);
            // The clipboard must hold exactly the selected "b2" as a string.
            assertEquals("b2", pane.getTransferData(pane.getClipboardContents(), DataFlavor.stringFlavor));
        });
    }

    @Test
    void mergeARangeThenSplitIt(@TempDir Path dir) throws Throwable {
        onEdt(() -> {
            insert(3, 3);
            fill();
            drag(0, 1, 1, 2);
            run(287);
            // The merged cell spans rows 0 to 1 and columns 1 to 2, so four cells become one and
            // the table has 9 - 4 + 1 = 6 children.
            assertEquals(new CellRange(0, 1, 1, 2), t.findShape(0, 1).getRange());
            assertEquals(6, t.getChildCount());
        });
        TableShape back = saveAndReopen(dir);
        // The reopened table finds the merged cell through 1,2, an address the merge covers.
        assertEquals(new CellRange(0, 1, 1, 2), back.findShape(1, 2).getRange());
        onEdt(() -> {
            // The split runs on the live table with the merged range still selected and leaves two
            // cells, each one column wide and two rows high.
            run(288);
            assertEquals(new CellRange(0, 1, 1, 1), t.findShape(0, 1).getRange());
            assertEquals(new CellRange(0, 2, 1, 2), t.findShape(0, 2).getRange());
        });
        // Saving again overwrites the same file, and the reopened table must hold the split.
        assertEquals(new CellRange(0, 2, 1, 2), saveAndReopen(dir).findShape(1, 2).getRange());
    }

    @Test
    void aRowInsertedBelowAMergedCellIsMergedAsItIsDrawn() throws Throwable {
        onEdt(() -> {
            insert(3, 3);
            drag(1, 0, 1, 1);
            run(287);
            // The command at 1,0 adds a row below the merged row.
            runAt(1, 0, 284);
            drag(2, 1, 2, 1);
            // Clicking 2,1 of the new row edits a cell that spans columns 0 to 1, like the merged
            // cell above it.
            assertEquals(new CellRange(2, 0, 2, 1), editor.getActiveTextEditor().getDrawing().getRange());
        });
    }

    @Test
    void mergingKeepsTheTextOfEveryCellAndUndoGivesItBack() throws Throwable {
        onEdt(() -> {
            insert(3, 3);
            fill();
            // The range is set on the table directly rather than with the mouse.
            t.setSelectionRange(CellAddress.of(1, 1), CellAddress.of(2, 2));
            run(287);
            StyleSheet merged = DrawingUtils.getStyleSheet(t.findShape(1, 1));
            // The merged cell holds the four texts joined by line breaks in row order: b2, c2, b3,
            // c3.
            assertEquals("b2\nc2\nb3\nc3", merged.getText(0, merged.getLength()));
            // A single run of 21 must bring back the nine separate cells with their texts.
            run(21);
            assertEquals("a1 b1 c1|a2 b2 c2|a3 b3 c3", texts(t));
        });
    }

    @Test
    void distributeRowsSharesTheirHeights(@TempDir Path dir) throws Throwable {
        onEdt(() -> {
            insert(3, 2);
            // Rows of 100, 300 and 200 with a least height of 100 each.
            t.setRowGrid(new Grid(new int[] {100, 300, 200}));
            t.setMinRowGrid(new Grid(new int[] {100, 100, 100}));
            // The drag covers all three rows and both columns.
            drag(0, 0, 2, 1);
            run(295);
            // rows above their least height all take the tallest one
            assertEquals(300, t.getRowGrid().getSize(0));
            assertEquals(300, t.getRowGrid().getSize(2));
        });
        TableShape back = saveAndReopen(dir);
        // the file holds the rows in its own units: equal up to rounding
        assertEquals(back.getRowGrid().getSize(0), back.getRowGrid().getSize(1), 1);
        assertEquals(back.getRowGrid().getSize(0), back.getRowGrid().getSize(2), 1);
    }

    @Test
    void distributeRowsAtTheirLeastHeightLeavesATallerRowOutsideAlone() throws Throwable {
        onEdt(() -> {
            insert(3, 2);
            // Rows of 100, 100 and 300, of which only the first two are then selected.
            t.setRowGrid(new Grid(new int[] {100, 100, 300}));
            t.setMinRowGrid(new Grid(new int[] {100, 100, 100}));
            drag(0, 0, 1, 1);
            run(295);
            // Row 2 lies outside the selection and keeps its 300.
            assertEquals(300, t.getRowGrid().getSize(2));
        });
    }

    @Test
    void alignBottomMovesTheCellTextDown(@TempDir Path dir) throws Throwable {
        onEdt(() -> {
            insert(2, 2);
            fill();
            paintThumbnail();
            runAt(1, 1, 294);
            Shape2 cell = t.findShape(1, 1);
            Rectangle text = ((TextBoxController) view().getItemView(cell).getController()).getLayoutBounds();
            // The text's bottom edge must lie below the middle of its cell.
            assertTrue(text.getMaxY() > cell.getBounds().getCenterY(), "text at the bottom of its cell");
        });
        TableShape back = saveAndReopen(dir);
        // Only the aligned cell reads back anchor 2; its neighbour in the same row keeps 0.
        assertEquals(2, back.findShape(1, 1).getTextFormat().getAnchor());
        assertEquals(0, back.findShape(0, 1).getTextFormat().getAnchor());
    }

    @Test
    void theTextsFollowARowLineDragged() throws Throwable {
        onEdt(() -> {
            insert(3, 2);
            fill();
            paintThumbnail();
            // The bounds of cell 1,0 before the drag.
            Rectangle r = view().getCellBounds(t.getCell(1, 0));
            // The press is one pixel below the top of cell 1,0, on the line between rows 0 and 1.
            MouseEvent press = new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + r.width / 2, r.y + 1, 1, false);
            // The handler is driven directly with the press's hit result instead of through the
            // editor's events.
            TableResizeHandler h = new TableResizeHandler();
            h.setDrawingHost(editor);
            h.handlePress(view().hitTest(press));
            MouseEvent drag = new MouseEvent(editor, MouseEvent.MOUSE_DRAGGED, 0, 0, r.x + r.width / 2, r.y + r.height / 2, 1, false);
            h.mouseDragged(drag);
            h.handleRelease(drag);
            // The top of cell 1,0 must move down with the line.
            assertTrue(view().getCellBounds(t.getCell(1, 0)).y > r.y);
            assertTextInCell(1, 0);
            // Cells of both the dragged row and the row below must lay their text out inside
            // themselves.
            assertTextInCell(2, 1);
        });
    }

    @Test
    void theEditedCellsTextFollowsTheZoom() throws Throwable {
        onEdt(() -> {
            insert(2, 2);
            drag(1, 1, 1, 1);
            // Zooming to 50 while a cell is edited must move the text box with the table.
            editor.setScale(50);
            Rectangle cell = view().getCellBounds(t.getCell(1, 1));
            assertTrue(cell.contains(find(editor).getLocation()), "the text box in its cell");
            // The zoom is set back because the editor is shared by the later tests.
            editor.setScale(100);
        });
    }

    @Test
    void undoTakesAnInsertedTableOutAndRedoPutsItBack() throws Throwable {
        onEdt(() -> {
            run(61); // on a new slide, which no press on the slide has shown the drawing handler
            insert(2, 2);
            // The first run of 21 must take the table off the slide, and 22 must put it back.
            run(21);
            assertFalse(slide().getShapes().contains(t));
            run(22);
            assertTrue(slide().getShapes().contains(t));
            run(21);
            run(21); // the other tests go on on the first slide
        });
    }

    @Test
    void insertTableAtAPlaceholderTakesItsPlace() throws Throwable {
        onEdt(() -> {
            insert(2, 3);
            assertTrue(slide().getShapes().contains(t));
            assertEquals(3, t.getColCount());
            // Right after the insert, the active text editor is the one of cell 0,0.
            assertSame(t.findShape(0, 0), editor.getActiveTextEditor().getDrawing());
            Shape2 placeholder = ShapeFactory.create(slide());
            // A shape with a line format and an anchor of 2000 by 1000 at 100,100 is added as the
            // place for the table.
            placeholder.setAnchor(new SlideAnchor(new Rectangle(100, 100, 2000, 1000)));
            placeholder.setLineFormat(new LineFormat());
            slide().getShapes().add(placeholder);
            int index = slide().getShapes().indexOf(placeholder);
            // The dialog is built for that shape and inserts without being shown.
            new TableInsertDialog(app, placeholder).insertTable();
            // The table must take the shape's place in the slide's list, at the same index.
            assertTrue(slide().getShapes().get(index) instanceof TableShape);
            TableShape table = (TableShape) slide().getShapes().get(index);
            assertEquals(2, table.getRowCount());
            // The table must take the shape's bounds.
            assertEquals(new Rectangle(100, 100, 2000, 1000), table.getBounds());
        });
    }

    @Test
    void insertAndDeleteLinesAtTheSelection() throws Throwable {
        onEdt(() -> {
            insert(2, 3);
            // The range covers both rows and columns 1 to 2.
            t.setSelectionRange(CellAddress.of(0, 1), CellAddress.of(1, 2));
            run(281);
            // Two columns are added for the two selected ones, making five, and the selection
            // keeps the same addresses.
            assertEquals(5, t.getColCount());
            assertEquals(new CellRange(0, 1, 1, 2), new CellRange(t.getSelection().getStart(), t.getSelection().getEnd()));
            run(284);
            // Two selected rows give two more, so four rows.
            assertEquals(4, t.getRowCount());
            run(285);
            // Removing the two selected rows leaves two.
            assertEquals(2, t.getRowCount());
            t.setSelectionRange(CellAddress.of(0, 0), CellAddress.of(0, 3));
            // The range spans columns 0 to 3 of the five, and removing them leaves one column.
            run(286);
            assertEquals(1, t.getColCount());
            // One column by two rows leaves two cell shapes.
            assertEquals(2, t.getChildCount());
        });
    }

    @Test
    void mergeThenSplitTheActiveCell() throws Throwable {
        onEdt(() -> {
            insert(2, 2);
            t.setSelectionRange(CellAddress.of(0, 0), CellAddress.of(1, 1));
            // Merging all four cells of the two by two table leaves one child.
            run(287);
            assertEquals(1, t.getChildCount());
            // The merged cell becomes the cell being edited.
            assertSame(t.getChild(0), editor.getActiveTextEditor().getDrawing());
            run(288);
            assertEquals(2, t.getChildCount());
            // wider than high: split into a left and a right cell
            assertEquals(new CellRange(0, 0, 1, 0), t.findShape(0, 0).getRange());
            // After the split the selection still covers the whole table, 0,0 to 1,1.
            assertEquals(new CellRange(0, 0, 1, 1), new CellRange(t.getSelection().getStart(), t.getSelection().getEnd()));
        });
    }

    @Test
    void selectTableColumnAndRow() throws Throwable {
        onEdt(() -> {
            insert(3, 3);
            // With no range set, 289 selects all nine cells.
            run(289);
            assertEquals(9, t.getSelection().getCells().length);
            t.setSelectionRange(CellAddress.of(1, 1), CellAddress.of(1, 1));
            // From cell 1,1, 290 selects the three cells of column 1, including 2,1 below it.
            run(290);
            assertEquals(3, t.getSelectedShapes().size());
            assertTrue(t.getSelectedShapes().contains(t.findShape(2, 1)));
            // Then 291 selects all nine cells.
            run(291);
            assertEquals(9, t.getSelectedShapes().size());
        });
    }

    @Test
    void alignSetsTheAnchorOfTheSelectedCells() throws Throwable {
        onEdt(() -> {
            insert(2, 2);
            t.setSelectionRange(CellAddress.of(0, 0), CellAddress.of(0, 1));
            run(294);
            // Only the selected first row gets anchor 2; the second row does not.
            assertEquals(2, t.findShape(0, 1).getTextFormat().getAnchor());
            assertNotEquals(2, t.findShape(1, 1).getTextFormat().getAnchor());
            // The pane's alignment state follows the selected cells' anchor.
            assertTrue(pane.getCellAlignmentState().isStyle3Selected());
        });
    }

    @Test
    void distributeColumnsSharesTheirWidths() throws Throwable {
        onEdt(() -> {
            insert(2, 3);
            // Columns of 100, 300 and 200, of which the first two are selected.
            t.setColGrid(new Grid(new int[] {100, 300, 200}));
            t.setSelectionRange(CellAddress.of(0, 0), CellAddress.of(1, 1));
            run(296);
            // The two selected widths share their sum: (100 + 300) / 2 = 200 each, so the total
            // stays 600.
            assertEquals(200, t.getColGrid().getSize(0));
            assertEquals(200, t.getColGrid().getSize(1));
            assertEquals(600, t.getColGrid().getTotal());
        });
    }

    @Test
    void shiftArrowExtendsTheSelection() throws Throwable {
        onEdt(() -> {
            insert(3, 3);
            t.setSelectionRange(CellAddress.of(1, 1), CellAddress.of(1, 1));
            // The two navigation actions, fired with the editor as the source, move the
            // selection's end one row and one column on while its start stays at 1,1.
            new TableCellNavAction(3).actionPerformed(new ActionEvent(editor, 0, null));
            new TableCellNavAction(2).actionPerformed(new ActionEvent(editor, 0, null));
            assertEquals(CellAddress.of(1, 1), t.getSelection().getStart());
            assertEquals(CellAddress.of(2, 2), t.getSelection().getEnd());
        });
    }

    @Test
    void tabMovesTheTextCaretToTheNextCell() throws Throwable {
        onEdt(() -> {
            insert(2, 2);
            // The text view shown for the cell that insert made active.
            TextEditView text = find(editor);
            // Tab is sent as a key press straight to the text view.
            text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'));
            assertSame(t.findShape(0, 1), editor.getActiveTextEditor().getDrawing());
        });
    }

    @Test
    void aTableReadFromAFileHasItsCellStateWhileACellIsEdited(@TempDir Path dir) throws Throwable {
        onEdt(() -> insert(2, 2));
        // The save writes table.ppt; the table read back is not needed here.
        saveAndReopen(dir);
        // another file, since the saved one is this window's document now
        Files.copy(dir.resolve("table.ppt"), dir.resolve("read.ppt"));
        // With the property false, opening a file makes a new window for it.
        System.setProperty("tf.singleWindow", "false");
        // The array lets the lambda hand the opened window out to the finally block.
        ShowFrame[] opened = new ShowFrame[1];
        try {
            onEdt(() -> {
                WebtopPresentation show = new WebtopPresentation();
                // The copy is opened in its own window, whose editor is used below.
                show.open(dir.resolve("read.ppt").toString());
                opened[0] = (ShowFrame) show.getWindow();
                opened[0].setVisible(true);
            });
            onEdt(() -> {
                ShowFrame read = opened[0];
                SlideDocumentEditor ed = (SlideDocumentEditor) read.getSlideView().getEditor();
                // The last table on the opened file's first slide, the one this test inserted.
                TableShape back = (TableShape) ed.getSlideView().getSlide().getShapes().stream()
                        .filter(s -> s instanceof TableShape).reduce((a, b) -> b).get();
                Rectangle r = ((HitGridView) ed.getSlideView().getItemView(back)).getCellBounds(back.getCell(1, 1));
                // Press and release in the middle of cell 1,1 of the opened window, with no drag
                // between.
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                    ed.dispatchEvent(new MouseEvent(ed, id, 0, 0, r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
                }
                assertSame(back.findShape(1, 1), ed.getActiveTextEditor().getDrawing());
                // the table toolbar's fill state is read from the cells, which the file gives no fill
                ((CellFillState) read.getUiStates().getState("TableToolbarCondition")).getFillState();
            });
        } finally {
            // The second window is closed even when an assertion fails.
            TestWindows.close(opened[0]);
        }
    }

    @Test
    void pressingACellEditsItsText() throws Throwable {
        onEdt(() -> {
            insert(2, 2);
            // A press and a release with no drag between are enough to edit the cell.
            editor.dispatchEvent(at(1, 1, MouseEvent.MOUSE_PRESSED));
            editor.dispatchEvent(at(1, 1, MouseEvent.MOUSE_RELEASED));
            assertSame(t.findShape(1, 1), editor.getActiveTextEditor().getDrawing());
        });
    }

    /** Keys typed at once after a click into another cell, before the event thread is done with the click, go there. */
    @Test
    void keysTypedRightAfterAClickIntoAnotherCellGoThere() throws Throwable {
        onEdt(() -> {
            insert(2, 3);
            // A click into cell 0,0 makes its text box the one being edited.
            drag(0, 0, 0, 0);
        });
        // Focus reaches the text box later than the click; this waits through at most 100 empty
        // event-thread rounds for it.
        for (int i = 0; i < 100 && !(editor.getActiveTextEditor().getTextBox().isFocusOwner()); i++) {
            onEdt(() -> { });
        }
        onEdt(() -> {
            // stamped as typed after the press and before the event thread takes it
            long when = System.currentTimeMillis();
            while (System.currentTimeMillis() == when) {
                Thread.onSpinWait();
            }
            Rectangle r = view().getCellBounds(t.getCell(1, 2));
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                // The events are posted, not dispatched, so they run only after this step ends,
                // the click first and then the keys.
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                        new MouseEvent(editor, id, when, 0, r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
            }
            for (char c : "qx".toCharArray()) {
                // The keys are addressed to the text box active now, that of cell 0,0, and stamped
                // one millisecond after the click; the test expects them to land in cell 1,2.
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                        new KeyEvent(editor.getActiveTextEditor().getTextBox(), KeyEvent.KEY_TYPED, when + 1, 0, KeyEvent.VK_UNDEFINED, c));
            }
        });
        // Waits through at most 100 empty event-thread rounds for the typed x to show in the
        // table.
        for (int i = 0; i < 100 && !texts(t).contains("x"); i++) {
            onEdt(() -> { });
        }
        // Row 0 is three empty cells, "  "; row 1 is two empty cells and qx, "|  qx".
        onEdt(() -> assertEquals("  |  qx", texts(t)));
    }

    /**
     * Searches depth-first and returns the first showing text view it meets, or null when there is
     * none.
     */
    private static TextEditView find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof TextEditView && child.isShowing()) {
                return (TextEditView) child;
            }
            // Non-container children are skipped.
            TextEditView in = child instanceof Container ? find((Container) child) : null;
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    @Test
    void draggingOverCellsSelectsThem() throws Throwable {
        onEdt(() -> {
            insert(3, 3);
            TableSelectHandler h = new TableSelectHandler();
            h.setDrawingHost(editor);
            // The press goes through the view's hit test at the centre of cell 0,0.
            h.handlePress(view().hitTest(at(0, 0, MouseEvent.MOUSE_PRESSED)));
            h.mouseDragged(at(1, 2, MouseEvent.MOUSE_DRAGGED));
            // The drag alone, before any release, moves the selection's end to 1,2 and selects the
            // two rows by three columns, six cells.
            assertEquals(CellAddress.of(1, 2), t.getSelection().getEnd());
            assertEquals(6, t.getSelectedShapes().size());
            h.handleRelease(at(1, 2, MouseEvent.MOUSE_RELEASED));
        });
    }

    @Test
    void draggingAColumnLineResizesBothColumns() throws Throwable {
        onEdt(() -> {
            insert(2, 3);
            int total = t.getColGrid().getTotal();
            Rectangle r = view().getCellBounds(t.getCell(0, 1));
            // The press is one pixel right of the left edge of cell 0,1, on the line between
            // columns 0 and 1.
            MouseEvent press = new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 1, r.y + r.height / 2, 1, false);
            HitResult hit = view().hitTest(press);
            // The hit test must report type 22 at that point.
            assertEquals(22, hit.getType());
            TableResizeHandler h = new TableResizeHandler();
            h.setDrawingHost(editor);
            h.handlePress(hit);
            // The drag goes to the middle of cell 0,1.
            MouseEvent drag = new MouseEvent(editor, MouseEvent.MOUSE_DRAGGED, 0, 0, r.x + r.width / 2, r.y, 1, false);
            h.mouseDragged(drag);
            h.handleRelease(drag);
            // Column 0 grows by what column 1 loses, so the total width stays the same.
            assertTrue(t.getColGrid().getSize(0) > t.getColGrid().getSize(1));
            assertEquals(total, t.getColGrid().getTotal());
        });
    }
}
