/*
 * Builds a table as a list of HtmlRow objects holding HtmlCell objects, fed one DOM node per call
 * as the document walk enters the table's descendants. State kept between calls decides where
 * content goes: currentRow and currentCell take the next cells and text, and currentStyle holds
 * the class style met last. currentTextProperties collects b, u, i, sup and sub formatting for the
 * next text node. Each node's styles come from three places: a tag selector looked up by node
 * name, a class selector, and the node's own style attribute parsed on the spot.
 */
package com.tf.show.documentview.editor.htmlparser;

import com.tf.common.filter.CssParser;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.w3c.dom.Node;

public class TableNodeHandler extends HtmlNodeHandler {

    TextNodeHandler textHandler = null;
    boolean fragmentEnded = false;

    StyleSheet textStream;
    ArrayList rows = new ArrayList();
    HtmlCell currentCell = null;
    HtmlRow currentRow = null;
    CssStyle currentStyle = null;
    /**
     * Formatting from b, u, i, sup and sub elements. It is set when the element is entered and
     * cleared after the next text node, so it reaches only the first text that follows.
     */
    ParagraphAttributes currentTextProperties = new ParagraphAttributes();

    public TableNodeHandler(DocumentModel document) {
        super(document);
        type = TYPE_TABLE;
    }

    public void parseNode(Node node, StyleScope parentStyle) {
        String name = node.getNodeName();

        // 이 노드의 css style class name을 얻는다.
        StyleScope style = parentStyle.getChild(name);
        // Class styles are looked up as "." plus the name and kept in currentStyle until another
        // classed node's lookup or a new table replaces them. They therefore carry over to later
        // cells that have no class.
        String className = getAttribute(node, "class");
        if (className != null) {
            currentStyle = (CssStyle) parentStyle.getChild("." + className);
        }

        String height = getAttribute(node, "height");
        String width = getAttribute(node, "width");

        // The style attribute is parsed into a throwaway StyleBlock. Because it has no selector,
        // its declarations end up in the block's parent CssStyle. Parse errors are printed, and
        // the node is still processed.
        String styleAttribute = getAttribute(node, "style");
        StyleBlock inlineStyle = null;
        if (styleAttribute != null) {
            CssParser cssParser = new CssParser();
            inlineStyle = new StyleBlock(document);
            try {
                InputStream in = new ByteArrayInputStream(styleAttribute.getBytes("utf-8"));
                InputStreamReader inReader = new InputStreamReader(in, "utf-8");
                cssParser.parse(inReader, inlineStyle);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (name != null) {
            // A new table clears rows and the current row, cell and class style, so one handler
            // holds only the last table it was given.
            if (name.equals("table")) {
                // 새로운 Table 시작
                currentCell = null;
                currentRow = null;
                currentStyle = null;
                rows.removeAll(rows);
            } else if (name.equals("col")) {
                // 새로운 Column 시작
            } else if (name.equals("tr")) {
                // 새로운 Row 시작
                currentRow = new HtmlRow(this);
                // The row is listed before its styles are attached: the tag-selector style goes in
                // the row's top slot and the inline style in its left slot.
                rows.add(currentRow);
                if (style != null) {
                    currentRow.setTop((CssStyle) style);
                }
                if (inlineStyle != null) {
                    currentRow.setLeft((CssStyle) inlineStyle.getParent());
                }
            } else if (name.equals("td")) {
                currentCell = new HtmlCell(this);
                // A td must follow a tr in this table, because the cell is added to currentRow.
                currentRow.addCell(currentCell);
                // The cell's height text is stored on the row when the row reports -1, or a value
                // larger than this height in points; parsePoints turns "15pt" into 15 for the
                // comparison.
                if (height != null && (currentRow.getWidth() == -1f || currentRow.getWidth() > CssStyle.parsePoints(height))) {
                    currentRow.setWidthText(height);
                }
                if (width != null) {
                    currentCell.setWidthText(width);
                }

                // Cell style slots: the carried class style goes in left, the td tag style in top
                // and the inline style in width. A span's inline style later fills height.
                if (currentStyle != null) {
                    currentCell.setLeft(currentStyle);
                }
                if (style != null) {
                    currentCell.setTop((CssStyle) style);
                }
                if (inlineStyle != null) {
                    currentCell.setWidth((CssStyle) inlineStyle.getParent());
                }

                String rowspan = getAttribute(node, "rowspan");
                String colspan = getAttribute(node, "colspan");
                HtmlCell.setColSpanText(currentCell, rowspan);
                HtmlCell.setRowSpanText(currentCell, colspan);
            } else if (name.equals("span")) {
                if (inlineStyle != null) {
                    currentCell.setHeight((CssStyle) inlineStyle.getParent());
                }
            } else if (name.equals("#text")) {
                // Formatting is gathered from the cell's four slots in the order left, top, width,
                // height, then from the carried class style, then from the pending tag formatting.
                // All of it is merged into a fresh set with addAttributes before the text is
                // appended to the cell.
                String text = node.getNodeValue();
                ParagraphAttributes textProperties = new ParagraphAttributes();
                CssStyle style1;

                style1 = currentCell.getLeft();
                if (style1 != null) {
                    textProperties.addAttributes(style1.getTextProperties());
                }
                style1 = currentCell.getTop();
                if (style1 != null) {
                    textProperties.addAttributes(style1.getTextProperties());
                }
                style1 = currentCell.getWidth();
                if (style1 != null) {
                    textProperties.addAttributes(style1.getTextProperties());
                }
                style1 = currentCell.getHeight();
                if (style1 != null) {
                    textProperties.addAttributes(style1.getTextProperties());
                }
                if (currentStyle != null) {
                    textProperties.addAttributes(currentStyle.getTextProperties());
                }
                textProperties.addAttributes(currentTextProperties);
                currentCell.appendText(text, textProperties);
            } else if (name.equals("#comment")) {
                // Only a comment whose text is exactly "EndFragment" closes the table.
                String comment = node.getNodeValue();
                if (comment.equals("EndFragment")) {
                    markFinished();
                }
            } else if (name.equals("table")) {

            } else if (name.equals("img")) {
                // Inline <img> 를 만나면 table을 종료한다.
                markFinished();
            } else if (name.equals("b")) {
                ParagraphProperties.setBold(currentTextProperties, true);
            } else if (name.equals("u")) {
                ParagraphProperties.setUnderline(currentTextProperties, true);
            } else if (name.equals("i")) {
                ParagraphProperties.setItalic(currentTextProperties, true);
            } else if (name.equals("sup")) {
                // sup and sub offsets match CssStyle's vertical-align values, 30 and -25.
                ParagraphProperties.setBaselineOffset(currentTextProperties, 30);
            } else if (name.equals("sub")) {
                ParagraphProperties.setBaselineOffset(currentTextProperties, -25);
            } else if (name.equals("p") || name.equals("div")) {
                // Paragraph and div boundaries inside a cell become line breaks in the current
                // cell's text.
                currentCell.appendPlainText("\n");
            }
        }

        // Pending b, u, i, sup and sub formatting is dropped once a text node has used it.
        if ("#text".equals(name)) {
            currentTextProperties.removeAttributes(currentTextProperties);
        }
        
        // Every call ends with the handler marked finished. HtmlDocumentParser.startElement does
        // not check the flag and closes the table on its end tag instead; parseNodeTree drops a
        // finished handler after the node.
        markFinished();

    }
    
    public void setTextStream(StyleSheet stream) {
        textStream = stream;
    }
    
    /**
     * Returns the HtmlRow list, which is cleared if this handler meets another table.
     */
    public Object getValue() {
        return rows;
    }

    public int getKind() {
        return HtmlNodeHandler.TYPE_TABLE;
    }
    
}
