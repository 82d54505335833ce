/*
 * Receives CSS rules and records each one as a CssStyle under every selector it names. The parent
 * field holds the rule being filled: setSelector starts a new one, and setProperty and setValue
 * forward to it. When there is no selector, as when a style attribute is parsed, setProperty
 * creates an unregistered CssStyle, and callers read it through getParent.
 */
package com.tf.show.documentview.editor.htmlparser;

import com.tf.showviewer.doc.DocumentModel;

import java.util.StringTokenizer;

public class StyleBlock extends StyleScope {

    public StyleBlock(DocumentModel documentModel) {
        super(documentModel);
    }

    /**
     * A comma list shares one CssStyle, so "h1, .note" maps both "h1" and ".note" to the same
     * object. A selector seen again replaces its earlier mapping.
     */
    public void setSelector(String selectors) {
        parent = null;

        selectors = selectors.trim();
        if (selectors.indexOf(',') > -1) {
            StringTokenizer selectorTokens = new StringTokenizer(selectors, ",");
            parent = new CssStyle(document);
            while (selectorTokens.hasMoreTokens()) {
                // 현재의 style 을 여러 자식 style 들이 참조한다.
                String selector = selectorTokens.nextToken().trim();
                children.put(selector, parent);
            }
        } else {
            // 자식은 하나다.
            parent = new CssStyle(document);
            children.put(selectors, parent);
        }
    }

    public void setProperty(String property) {
        if (parent == null) {
            parent = new CssStyle(document);
        }
        if (parent != null)
            parent.setProperty(property);
    }

    public void setValue(String value) {
        if (parent != null)
            parent.setValue(value);
    }

}
