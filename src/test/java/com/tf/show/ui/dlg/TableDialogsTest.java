/*
 * Drives the Insert Table dialog, the toolbar's grid popup and the Borders and Fill dialog on one
 * shared applet page, then checks the table shapes they leave on the current slide. The applet and
 * frame are built once on the event thread and disposed after all tests, so tables from one test
 * can stay on the slide; each check reads the last shape through lastTable. Every test body runs
 * through onEdt.
 */
package com.tf.show.ui.dlg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.common.control.TFToolButton;
import com.tf.show.ShowApplet;
import com.tf.show.TestWindows;
import com.tf.show.table.CellAddress;
import com.tf.show.table.TableConstants;
import com.tf.show.table.TableShape;
import com.tf.show.ui.TableInsertPopup;
import com.tf.showviewer.doc.Slide;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Insert Table (I11: the dialog and the toolbar's grid) and Borders and Fill (T17). */
class TableDialogsTest {

    private static JFrame frame;
    private static ShowApplet app;

    @BeforeAll
    static void open() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            app = new ShowApplet();
            frame = TestWindows.page(app);
        });
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /**
     * invokeAndWait wraps whatever the step throws in InvocationTargetException; rethrowing the
     * cause makes a failed assertion on the event thread fail the test as that AssertionError
     * itself.
     */
    private static void onEdt(Runnable step) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(step);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Slide slide() {
        return app.getSlideView().getEditor().getSlideView().getSlide();
    }

    /**
     * Relies on a new table being appended at the end of the slide's shape list; the cast throws
     * ClassCastException if the last shape is not a table.
     */
    private static TableShape lastTable() {
        return (TableShape) slide().getShapes().get(slide().getShapes().size() - 1);
    }

    @Test
    void insertTableDialogAndGridInsertTheSizeChosen() throws Throwable {
        onEdt(() -> {
            InsertTableDialog dialog = new InsertTableDialog(app);
            dialog.columnsField.setValue(4);
            // With columns set to 4 and the rows field emptied, the asserts below expect 2 rows
            // and 4 columns.
            dialog.rowsField.setEmpty(true);
            assertTrue(dialog.insertTable());
            dialog.dispose();
            assertEquals(2, lastTable().getRowCount());
            assertEquals(4, lastTable().getColCount());

            TFToolButton button = new TFToolButton();
            TableInsertPopup popup = new TableInsertPopup(button, app);
            Component grid = popup.getComponent(0);
            // A move and then a release at the same point (50,30) stand in for a pointer choosing
            // a size; the asserts expect that point to give 2 rows by 3 columns.
            grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_MOVED, 0, 0, 50, 30, 0, false));
            grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, 0, 0, 50, 30, 1, false));
            assertEquals(2, lastTable().getRowCount());
            assertEquals(3, lastTable().getColCount());
        });
    }

    @Test
    void aRowCountOutOfRangeKeepsTheLastOne() throws Throwable {
        onEdt(() -> {
            InsertTableDialog dialog = new InsertTableDialog(app);
            // Writing "0" straight into the text field skips setValue; the dialog still inserts,
            // and the asserts expect 2 rows and 5 columns.
            dialog.rowsField.textField.setText("0");
            assertTrue(dialog.insertTable());
            dialog.dispose();
            assertEquals(2, lastTable().getRowCount());
            assertEquals(5, lastTable().getColCount());
            slide().getShapes().remove(lastTable());
        });
    }

    @Test
    void bordersAndFillSetTheCheckedSidesOfTheSelectedCells() throws Throwable {
        onEdt(() -> {
            TableShape t = InsertTableDialog.insertTable(app, 3, 3);
            // All shapes are deselected first, so this table is the only selected shape, with the
            // range (0,0) to (1,1) selected in it.
            slide().getShapes().setSelected(false);
            t.setSelected(true);
            t.setSelectionRange(CellAddress.of(0, 0), CellAddress.of(1, 1));
            FormatTableDialog dialog = new FormatTableDialog(app);
            dialog.initialize();
            JCheckBox inside = (JCheckBox) dialog.findControl("IDC_FORMATTABLE_INSIDEH");
            JCheckBox top = (JCheckBox) dialog.findControl("IDC_FORMATTABLE_TOP");
            assertTrue(inside.isSelected());
            assertTrue(top.isSelected());
            top.setSelected(false);
            ((JCheckBox) dialog.findControl("IDC_FORMATTABLE_FILL")).setSelected(true);
            ((JButton) dialog.findControl("IDC_OKBUTTON")).doClick();

            // The line under (0,0) inside the range stays, the top edge at (0,1) is hidden because
            // top was cleared, and (0,2) outside the range keeps its top edge; fill is on and
            // white for (1,1) in the range, off for (2,2) outside it.
            assertTrue(t.getBorderAt(0, 0, TableConstants.BOTTOM_BORDER_KEY).isVisible());
            assertFalse(t.getBorderAt(0, 1, TableConstants.TOP_BORDER_KEY).isVisible());
            assertTrue(t.getBorderAt(0, 2, TableConstants.TOP_BORDER_KEY).isVisible());
            assertEquals(Color.white, t.findShape(1, 1).getFill().getFillColor().toColor(t, 255));
            assertTrue(t.findShape(1, 1).getFill().isVisible());
            assertFalse(t.findShape(2, 2).getFill().isVisible());
            t.setSelected(false);
        });
    }
}
