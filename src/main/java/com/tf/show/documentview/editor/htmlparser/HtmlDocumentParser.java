/*
 * Turns a parsed HTML DOM into an ordered list of content blocks: runs of text, tables and images,
 * each held by its own node handler. parseDocument first loads every style element into one shared
 * StyleBlock, so selectors are known before any body node is handled, and then walks the body
 * depth first. startElement picks or creates the handler in current and feeds it each node as it
 * is entered. endElement closes a table or image handler, so the next text starts a fresh block.
 * getBlocks returns the handlers in the order they were created.
 */
package com.tf.show.documentview.editor.htmlparser;

import com.tf.common.filter.CssParser;
import com.tf.showviewer.doc.DocumentModel;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HtmlDocumentParser extends HtmlNodeHandler {

    /**
     * Shared selector map built from every style element and passed to each handler to resolve tag
     * and class styles.
     */
    private StyleBlock styleRoot = null;
    /**
     * Handler receiving nodes now; null means the next ordinary node starts a new text handler.
     */
    HtmlNodeHandler current = null;
    ArrayList handlers = new ArrayList();

    public HtmlDocumentParser(DocumentModel document) {
        super(document);
        if (styleRoot == null) {
            styleRoot = new StyleBlock(document);
        }
    }

    /**
     * Styles are read before the body so handlers can resolve selectors. A document with no body
     * element makes item(0) null, and the next call fails.
     */
    public void parseDocument(Document doc) {
        NodeList styleList = doc.getElementsByTagName("style");
        for (int s = 0; s < styleList.getLength(); s++) {
            parseStyleElement(styleList.item(s));
        }
        Node bodyElement = doc.getElementsByTagName("body").item(0);
        NodeList children = bodyElement.getChildNodes();

        Node child = null;
        for (int i = 0; i < children.getLength(); i++) {
            child = children.item(i);
            parseElement(child, 0);
        }
    }

    /**
     * Only the first child of the style element is read as style sheet text. A leading "<!--" is
     * dropped so the CSS parser does not see the comment opener. Failures are printed and not
     * rethrown.
     */
    public void parseStyleElement(Node styleElement) {
        Node sheets = styleElement.getChildNodes().item(0);
        if (sheets == null) {
            return;
        }

        CssParser cssParser = new CssParser();
        try {
            // source 앞의 START_COMMENT_TEXT 는 스킵한다.
            String sheetsSource = sheets.getNodeValue();
            String START_COMMENT_TEXT = "<!--";
            if (sheetsSource.indexOf(START_COMMENT_TEXT) == 0) {
                sheetsSource = sheetsSource.substring(START_COMMENT_TEXT.length());
            }
            InputStream in = new ByteArrayInputStream(sheetsSource.getBytes("utf-8"));
            InputStreamReader inReader = new InputStreamReader(in, "utf-8");
            cssParser.parse(inReader, styleRoot);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Pre-order walk: startElement sees a node before its children and endElement sees it after
     * them. A table's end is therefore reached only after all its rows, cells and text have been
     * fed to the table handler.
     */
    public void parseElement(Node element, int depth) {
        if (element.getNodeName() == null) return;
        startElement(element);

        NodeList children = element.getChildNodes();
        Node child = null;
        for (int i = 0; i < children.getLength(); i++) {
            child = children.item(i);
            parseElement(child, depth + 1);

        }
        endElement(element);
    }

    public void endElement(Node element) {
        String name = element.getNodeName();
        // Closing on the end tag means a table handler receives every descendant of the table.
        // Ending any other element leaves the current handler open.
        if ((name.equals("table") || name.equals("img")) && current != null) {
            current.markFinished();
            current = null;
        }
    }

    public void startElement(Node element) {
        String name = element.getNodeName();
        // table and img always start a new handler, even when one is open. Any other node reuses
        // the open handler, so consecutive paragraphs collect into one text block.
        if (name.equals("table")) {
            current = new TableNodeHandler(document);
            handlers.add(current);
        } else if (name.equals("img")) {
            current = new ImageNodeHandler(document);
            handlers.add(current);
        } else if (current == null) {
            current = new TextNodeHandler(document);
            handlers.add(current);
        }

        if (current != null) {
            current.parseNode(element, styleRoot);
        }

    }

    /**
     * A second recursive walk that relies on the handlers' finished flag instead of end tags.
     * After each child it drops a finished handler and walks that child again, so the child can
     * start a new block. A p under an open text handler is handed over without descending into its
     * children.
     */
    public void parseNodeTree(Node node) {
        String name = node.getNodeName();
        if (name == null) {
            return;
        }

        if (name.equals("table")) {
            current = new TableNodeHandler(document);
            handlers.add(current);
            current.parseNode(node, styleRoot);
            return;
        } else if (name.equals("img")) {
            current = new ImageNodeHandler(document);
            handlers.add(current);
            current.parseNode(node, styleRoot);
            return;
        } else if (current == null || (current != null && !(current instanceof TextNodeHandler))) {
            current = new TextNodeHandler(document);
            handlers.add(current);
        } else if (name.equals("p")) {
            current.parseNode(node, styleRoot);
            return;
        }

        NodeList children = node.getChildNodes();
        Node child = null;
        for (int i = 0; i < children.getLength(); i++) {
            child = children.item(i);

            if (current != null && current.isFinished()) {
                current = null;
            }

            if (current != null) {
                current.parseNode(child, styleRoot);

                if (current.isFinished()) {
                    current = null;
                    parseNodeTree(child);
                }
            } else {
                parseNodeTree(child);
            }
        }
    }

    public ArrayList getBlocks() {
        return handlers;
    }

}
