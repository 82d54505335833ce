/*
 * Accumulates formatted text into a StyleSheet as the document walk feeds it nodes one at a time.
 * Each text node gets its formatting from three sources, applied in order: formatting tags among
 * its ancestors, style attributes on the node and its ancestors, and class styles looked up as
 * "p." plus the class name. Because copyProperties never overwrites a property that is already
 * set, earlier sources and nearer ancestors win. Block elements insert line breaks, and a table or
 * image marks the handler finished so the parser can begin a new block.
 */
package com.tf.show.documentview.editor.htmlparser;

import com.tf.common.filter.CssParser;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextEditor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;

import org.w3c.dom.Node;

public class TextNodeHandler extends HtmlNodeHandler {

    /**
     * The collected text, which getValue hands to whoever reads the block list.
     */
    StyleSheet textStream = new StyleSheet();
    
    public TextNodeHandler(DocumentModel document) {
        super(document);
        this.type = TYPE_TEXT;
    }

    /** NodeHandler 가 자신을 처리하고 자식 node 들을 처리한다.
     * 하지만, 일부 node 들은 Parsing 프로세스가 자신을 처리할 때 사용한다.
     */
    public void parseNode(Node node, StyleScope style) {
        String name = node.getNodeName();
        if (name == null) return;

        if (name.equals("#text")) {
            String text = node.getNodeValue();

            // nbsp (0xA0) 가 들어있는 text 는 버립니다.
            if ( text.indexOf( 0xA0 ) >= 0 ) return;
            
            // Formatting is assembled before insertion: tags first, then inline styles, then
            // classes, each filling only properties that are still unset.
            ParagraphAttributes textProperties = new ParagraphAttributes();
            applyTagStyles(textProperties, node);
            applyInlineStyles(textProperties, node);
            applyClassStyles(textProperties, node, style);
            // Text is appended at the end of the stream.
            TextEditor.insertString(textStream, textStream.getLength(), text, textProperties);

            // list level 을 문단 속성에 반영한다.
            if (textProperties.isDefined(ParagraphProperties.INDENT_LEVEL)) {
                // The indent level alone is applied as a paragraph attribute at the current end of
                // the stream, with replace set to false.
                ParagraphAttributes textProperties2 = new ParagraphAttributes();
                ParagraphProperties.setIndentLevel(textProperties2, ParagraphProperties.getIndentLevel(textProperties));
                textStream.setParagraphAttributes(textStream.getLength(), 1, textProperties2, false);
            }
        } else if (name.equals("p") || name.equals("div") || name.equals("br") || name.equals("li")) {
            // No break is added while the stream is empty, so leading block elements do not
            // produce empty paragraphs. The break takes the attributes of the paragraph it ends.
            if (textStream.getLength() > 0) {
                int position = textStream.getLength();
                TextEditor.insertString(textStream, position, "\n", textStream.getParagraph(position).getAttributes());
            }
        } else if (name.equals("table") || name.equals("img")) {
            markFinished();
        }
    }
    
    /**
     * Copies only names not yet defined in the target, so whatever was applied first keeps
     * priority.
     */
    private void copyProperties(ParagraphAttributes textProperties, PropertySet inProperties) {
        Object name, value;
        Enumeration names = inProperties.getAttributeNames();
        while (names.hasMoreElements()) {
            name = names.nextElement();
            if (!textProperties.isDefined(name)) {
                textProperties.setAttribute(name, inProperties.getAttribute(name));
            }
        }
    }

    /**
     * CLASS TAG 를 찾아가며 style 을 부여한다.
     */
    public void applyClassStyles(ParagraphAttributes styleProperties, Node textNode, StyleScope parent) {
        // 부모 Node 의 class 를 검색한다.
        Node node = textNode;
        // Walks from the text node up to body, or up to the root if there is no body. At each
        // level with a class, a class "note" is looked up as "p.note", so classes registered under
        // other selectors are not used here.
        while (!node.getNodeName().equalsIgnoreCase("body")) {
            // 노드에 class 가 존재하면 style 을 적용한다.
            String className = getAttribute(node, "class");
            if (className != null) {
                StyleScope classStyle = parent.getChild("p." + className);
                if (classStyle instanceof CssStyle) {
                    CssStyle css = (CssStyle) classStyle;
                    PropertySet cssStyle = css.getTextProperties();
                    ParagraphAttributes ps = new ParagraphAttributes(cssStyle);
                    copyProperties(styleProperties, ps);
                }
            }

            node = node.getParentNode();
            if (node == null) {
                break;
            }
        }
    }

    public void applyInlineStyles(ParagraphAttributes textProperties, Node textNode) {
        Node node = textNode;
        // Starts at the text node itself and climbs. A style on a nearer element wins over one on
        // an outer element, because later copies do not overwrite.
        while (!node.getNodeName().equalsIgnoreCase("body")) {
            String styleAttribute = getAttribute(node, "style");
            if (styleAttribute != null) {
                CssParser cssParser = new CssParser();
                StyleBlock inlineStyle = new StyleBlock(document);
                try {
                    InputStream in = new ByteArrayInputStream(styleAttribute.getBytes("utf-8"));
                    InputStreamReader inReader = new InputStreamReader(in, "utf-8");
                    cssParser.parse(inReader, inlineStyle);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // A style attribute has no selector, so its declarations are held in the block's
                // parent CssStyle; it is null when the attribute had no declarations.
                CssStyle css = (CssStyle) inlineStyle.getParent();
                if (css != null) {
                    copyProperties(textProperties, css.getTextProperties());
                }

            }
            node = node.getParentNode();
            if (node == null) {
                break;
            }
        }
    }

    /**
     * Climbs from the text node's parent up to body, collecting tag formatting and copying it
     * after each step. The nearest tag wins on conflict: text in sup inside sub gets 30 at the
     * first step, and the -25 set later is not copied over it.
     */
    public void applyTagStyles(ParagraphAttributes styleProperties, Node textNode) {
        Node node = textNode;
        ParagraphAttributes tagStyle = new ParagraphAttributes();
        do {
            node = node.getParentNode();
            if (node == null) {
                break;
            }

            String nodeName = node.getNodeName();
            if (nodeName.equalsIgnoreCase("b")) {
                ParagraphProperties.setBold(tagStyle, true);
            } else if (nodeName.equalsIgnoreCase("i")) {
                ParagraphProperties.setItalic(tagStyle, true);
            } else if (nodeName.equalsIgnoreCase("u")) {
                ParagraphProperties.setUnderline(tagStyle, true);
            } else if (nodeName.equalsIgnoreCase("sup")) {
                ParagraphProperties.setBaselineOffset(tagStyle, 30);
            } else if (nodeName.equalsIgnoreCase("sub")) {
                ParagraphProperties.setBaselineOffset(tagStyle, -25);

            } else if (nodeName.equalsIgnoreCase("body")) {
                break;
            }
            copyProperties(styleProperties, tagStyle);
        } while (node != null);
    }

    public Object getValue() {
        return textStream;
    }

}
