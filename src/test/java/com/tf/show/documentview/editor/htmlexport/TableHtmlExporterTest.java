/*
 * Exports a small table to HTML twice, first the whole merged table through TableHtmlExporter and
 * then a two-cell selection through MergedTableHtmlExporter, counting tags and checking spans,
 * escaping and width in each string.
 */
package com.tf.show.documentview.editor.htmlexport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

import com.tf.show.table.CellAddress;
import com.tf.show.table.TableShape;
import com.tf.show.table.TableStructure;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.TextEditor;

/** C2: a table, or its selected cells, copied as HTML. */
class TableHtmlExporterTest {

    /**
     * Counts matches by splitting, where the limit of -1 keeps trailing empty pieces so a match at
     * the very end is still counted; part is read as a regular expression, and the tags used here
     * contain no special characters.
     */
    private static int count(String html, String part) {
        return html.split(part, -1).length - 1;
    }

    @Test
    void aMergedTableIsOneTdPerCellWithItsSpansAndText() {
        Slide slide = new Slide();
        TableShape table = TableShape.createTable(2, 3, new Rectangle(0, 0, 2400, 800), slide);
        table.setSelectionRange(CellAddress.of(0, 0), CellAddress.of(1, 1));
        // Merging cells 0,0 to 1,1 leaves one spanning cell plus the two cells of column 2, so the
        // export has three td tags over two rows.
        TableStructure.mergeSelectedCells(table);
        TextEditor.insertText(((com.tf.showviewer.doc.drawingmodel.TextObject) table.findShape(0, 2).getTextObject())
                .getTextModel(), 0, "a<b");

        String html = new TableHtmlExporter(table, slide).getHtml();
        assertEquals(2, count(html, "<tr>"));
        assertEquals(3, count(html, "<td"));
        assertTrue(html.contains(" rowspan=2 colspan=2"));
        assertTrue(html.contains("a&lt;b"));
        // In integer steps 2400 * 4 / 10 / 8 is 9600, then 960, then 120, so the string must hold
        // "<table width=120".
        assertTrue(html.contains("<table width=" + 2400 * 4 / 10 / 8));

        // The selection is given bottom to top, and both ends lie in column 2, so the export holds
        // that column's two cells.
        table.setSelectionRange(CellAddress.of(1, 2), CellAddress.of(0, 2));
        String cells = new MergedTableHtmlExporter(table, slide).getHtml();
        assertEquals(2, count(cells, "<td"));
        assertTrue(cells.contains("a&lt;b"));
    }
}
