/*
 * Base for the block handlers: it holds the document, a type code read through isText, isTable and
 * isImage, a finished flag, and the block's result returned by getValue. Subclasses set type in
 * their constructors and override parseNode. The base parseNode just recurses through the children
 * with the same style scope.
 */
package com.tf.show.documentview.editor.htmlparser;

import com.tf.showviewer.doc.DocumentModel;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HtmlNodeHandler {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_TABLE = 1;
    public static final int TYPE_IMAGE = 2;

    DocumentModel document;

    Object value;
    int type = TYPE_TEXT; 

    public final int textType = TYPE_TEXT;
    public final int tableType = TYPE_TABLE;

    int depth = 0;
    /**
     * Set by markFinished and never cleared here, so once a handler is finished it stays finished.
     */
    boolean finished = false;

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public HtmlNodeHandler(DocumentModel document) {
        super();
        this.document = document;
    }

    /** NodeHandler 가 자신을 처리하고 자식 node 들을 처리한다.
     * 하지만, 일부 node 들은 Parsing 프로세스가 자신을 처리할 때 사용한다.
     */
    public void parseNode(Node node, StyleScope style) {
        NodeList children = node.getChildNodes();
        Node child = null;
        for (int i = 0; i < children.getLength(); i++) {
            child = children.item(i);
            parseNode(child, style);
        }
    }

    /**
     * Returns the attribute's text, or null when the node has no such attribute.
     */
    protected String getAttribute(Node node, String attributeName) {
        NamedNodeMap attributes = node.getAttributes();
        Node classNode = attributes.getNamedItem(attributeName);
        if (classNode != null) {
            return classNode.getNodeValue();
        }
        return null;
    }

    /**
     * Debug print to standard output; comment nodes are skipped, and a null message prints as
     * "Root".
     */
    protected void printNode(Node node, String message) {
        String name = node.getNodeName();
        if (name != null && name.equalsIgnoreCase("#comment")) {
            return;
        }
        if (message == null) {
            message = "Root";
        }
        System.out.println("{"+message+"} ["+name+"] " + " ["+node.getNodeValue()+"]");
    }

    protected void markFinished() {
        finished = true;
    }

    protected boolean isFinished() {
        return finished;
    }

    public Object getValue() {
        return value;
    }

    public boolean isTable() {
        return type == tableType;
    }

    public boolean isText() {
        return type == textType;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

}
