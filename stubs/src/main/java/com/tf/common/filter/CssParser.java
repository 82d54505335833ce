// Stand-in for the platform library's CSS parser: reads a style sheet or an inline style and reports its rules and declarations.
package com.tf.common.filter;

import java.io.IOException;
import java.io.Reader;

public class CssParser {
    /**
     * Reads "sel1, sel2 { name: value; ... } ..." or a bare declaration list (a style attribute).
     * Comments, HTML comment marks and at-rules (@page, @font-face, @media) are skipped.
     */
    public <H extends CssRuleHandler & CssDeclarationHandler> void parse(Reader in, H handler) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            sb.append(buf, 0, n);
        }
        String css = sb.toString().replaceAll("(?s)/\\*.*?\\*/", " ").replace("<!--", " ").replace("-->", " ");
        if (css.indexOf('{') < 0) {
            declarations(css, handler);
            return;
        }
        int pos = 0;
        while (true) {
            int open = css.indexOf('{', pos);
            if (open < 0) {
                break;
            }
            int close = matchingBrace(css, open);
            String selector = css.substring(pos, open).trim();
            String body = css.substring(open + 1, close);
            if (!selector.startsWith("@") && !selector.isEmpty()) {
                handler.setSelector(selector);
                declarations(body, handler);
            }
            pos = Math.min(close + 1, css.length());
        }
    }

    private static int matchingBrace(String css, int open) {
        int depth = 0;
        for (int i = open; i < css.length(); i++) {
            char c = css.charAt(i);
            if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i;
            }
        }
        return css.length();
    }

    private static void declarations(String text, CssDeclarationHandler handler) {
        for (String decl : text.split(";")) {
            int colon = decl.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = decl.substring(0, colon).trim().toLowerCase();
            String value = decl.substring(colon + 1).replace("\"", "").replace("'", "").trim();
            if (value.toLowerCase().endsWith("!important")) {
                value = value.substring(0, value.length() - 10).trim();
            }
            if (!name.isEmpty()) {
                handler.setProperty(name + ":");
                handler.setValue(value);
            }
        }
    }
}
