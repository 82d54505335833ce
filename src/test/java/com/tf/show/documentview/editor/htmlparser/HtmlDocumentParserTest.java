/*
 * Parses clipboard-style HTML strings and checks the blocks that come out. The parse helper builds
 * a DOM with JTidy, passes it to HtmlDocumentParser with a new DocumentModel and returns
 * getBlocks. The tests cast each block to ImageNodeHandler or HtmlNodeHandler and, for a table,
 * read its HtmlRow cells.
 */
package com.tf.show.documentview.editor.htmlparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.swing.text.Document;

import org.junit.jupiter.api.Test;
import org.w3c.tidy.Tidy;

import com.tf.showviewer.doc.DocumentModel;

/** Pasting HTML into a slide: the clipboard HTML is split into text and table blocks. */
class HtmlDocumentParserTest {

    /**
     * The input encoding is UTF-8 to match getBytes below, quiet mode and no warnings keep Tidy
     * from printing, and the null output stream means only the DOM is taken.
     */
    private static ArrayList parse(String html) {
        Tidy tidy = new Tidy();
        tidy.setInputEncoding("UTF-8");
        tidy.setQuiet(true);
        tidy.setShowWarnings(false);
        org.w3c.dom.Document dom = tidy.parseDOM(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8)), null);
        HtmlDocumentParser parser = new HtmlDocumentParser(new DocumentModel());
        parser.parseDocument(dom);
        return parser.getBlocks();
    }

    @Test
    void anImageSizedInPercentIsPastedWithoutASize() throws Exception {
        // The percent width comes back as -1 while the pixel height 20 is kept, and the image
        // forms its own block between the two text blocks.
        ArrayList blocks = parse("<html><body><p>Before</p><img src=\"a.png\" width=\"50%\" height=\"20\"><p>After</p></body></html>");
        ImageNodeHandler image = (ImageNodeHandler) blocks.get(1);
        assertEquals(-1, image.getWidth());
        assertEquals(20, image.getHeight());
        assertEquals(3, blocks.size());
    }

    @Test
    void textTableTextGiveThreeBlocksInOrder() throws Exception {
        ArrayList blocks = parse("<html><body><p>Before</p><table><tr><td>a</td><td>b</td></tr>"
                + "<tr><td>c</td><td>d</td></tr></table><p>After</p></body></html>");
        assertEquals(3, blocks.size());
        HtmlNodeHandler first = (HtmlNodeHandler) blocks.get(0);
        HtmlNodeHandler table = (HtmlNodeHandler) blocks.get(1);
        HtmlNodeHandler last = (HtmlNodeHandler) blocks.get(2);
        assertTrue(first.isText() && table.isTable() && last.isText());
        // A table block's value is a list of HtmlRow, one per tr; here there are two rows of two
        // cells.
        ArrayList rows = (ArrayList) table.getValue();
        assertEquals(2, rows.size());
        assertEquals(2, ((HtmlRow) rows.get(0)).getCellCount());
        // A text block's value is a Swing Document, read whole from offset 0.
        Document text = (Document) first.getValue();
        assertTrue(text.getText(0, text.getLength()).contains("Before"));
    }

    @Test
    void boldTextInATableCellStaysBold() throws Exception {
        ArrayList blocks = parse("<html><body><table><tr><td><b>bold</b></td><td>plain</td></tr></table></body></html>");
        HtmlRow row = (HtmlRow) ((ArrayList) ((HtmlNodeHandler) blocks.get(0)).getValue()).get(0);
        // Offset 1 lies inside each cell's single word, so it reads that word's character
        // attributes: bold in the first cell and plain in the second.
        assertTrue(com.tf.showviewer.text.ParagraphProperties.isBold(row.getCell(0).getText().getCharacterElement(1).getAttributes()));
        assertFalse(com.tf.showviewer.text.ParagraphProperties.isBold(row.getCell(1).getText().getCharacterElement(1).getAttributes()));
    }

}
