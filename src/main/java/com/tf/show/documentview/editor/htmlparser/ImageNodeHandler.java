package com.tf.show.documentview.editor.htmlparser;

import com.tf.showviewer.doc.DocumentModel;

import org.w3c.dom.Node;

public class ImageNodeHandler extends HtmlNodeHandler {

    private String src;
    private int width;
    private int height;
    int index = -1;

    public ImageNodeHandler(DocumentModel document) {
        super(document);
        type = TYPE_IMAGE;
    }

    /** NodeHandler 가 자신을 처리하고 자식 node 들을 처리한다.
     * 하지만, 일부 node 들은 Parsing 프로세스가 자신을 처리할 때 사용한다.
     */
    public void parseNode(Node node, StyleScope style) {
        // A missing src keeps the value from an earlier call.
        String src = getAttribute(node, "src");
        if (src != null) {
            this.src = src;
        }

        // -1 means the attribute is absent or is not an integer, such as "50%" or
        // "100px".
        String width = getAttribute(node, "width");
        this.width = parseSize(width);
        String height = getAttribute(node, "height");
        this.height = parseSize(height);
    }

    private static int parseSize(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public Object getValue() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
