/*
 * Common base for CSS receivers: a selector-to-style map, the owning document, and a parent slot
 * that StyleBlock uses for the rule being read. It also turns CSS colors into the document's
 * packed form, with red in the low byte and blue in the high byte, and gives access to the
 * document's font table.
 */
package com.tf.show.documentview.editor.htmlparser;

import com.tf.common.filter.CssDeclarationHandler;
import com.tf.common.filter.CssRuleHandler;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.filter.record.FontCollection;

import java.util.HashMap;
import java.util.Map;

public abstract class StyleScope implements CssRuleHandler, CssDeclarationHandler {

    /**
     * Keys are selector strings as written, e.g. "td" or ".note"; getChild returns null for a
     * selector that was never registered.
     */
    Map children = new HashMap();
    DocumentModel document;
    protected StyleScope parent;

    /** 이 클래스를 초기화합니다. */
    public StyleScope(DocumentModel document) {
        super();
        this.document = document;
    }

    /**
     * Expects '#' followed by at least six hex digits, one pair each for red, green and blue, and
     * packs them from low to high: "#102030" gives 0x302010.
     */
    protected long parseHexColor(String color) {
        color = color.substring(1);
        String redText = color.substring(0, 2);
        String greenText = color.substring(2, 4);
        String blueText = color.substring(4, 6);
        long red = Integer.parseInt(redText, 16);
        long green = Integer.parseInt(greenText, 16);
        long blue = Integer.parseInt(blueText, 16);
        return red | (green << 8) | (blue << 16);
    }

    /**
     * Swaps the red and blue bytes of a 0xRRGGBB value and leaves green in place: 0xff0000 becomes
     * 0x0000ff.
     */
    protected long toBgr(int color) {
        return ((color & 0xff0000) >> 16) | (((color & 0xff00) >> 8) << 8) | ((color & 0xff) << 16);
    }

    /**
     * Hex colors are already packed by parseHexColor and are returned directly. Named colors come
     * from the 0xRRGGBB table below and are then swapped by toBgr. A name that is not listed
     * leaves r at 0, which yields black.
     */
    protected long parseColor(String color) {
        long r = 0;
        if (color.startsWith("#")) {
            return parseHexColor(color);
        } else if (color.equalsIgnoreCase("black")) {
            r = BLACK;
        } else if (color.equalsIgnoreCase("navy")) {
            r = NAVY;
        } else if (color.equalsIgnoreCase("maroon")) {
            r = MAROON;
        } else if (color.equalsIgnoreCase("olive")) {
            r = OLIVE;
        } else if (color.equalsIgnoreCase("green")) {
            r = GREEN;
        } else if (color.equalsIgnoreCase("teal")) {
            r = TEAL;
        } else if (color.equalsIgnoreCase("blue")) {
            r = BLUE;
        } else if (color.equalsIgnoreCase("gray")) {
            r = GRAY;
        } else if (color.equalsIgnoreCase("red")) {
            r = RED;
        } else if (color.equalsIgnoreCase("purple")) {
            r = PURPLE;
        } else if (color.equalsIgnoreCase("fuchsia")) {
            r = FUCHSIA;
        } else if (color.equalsIgnoreCase("yellow")) {
            r = YELLOW;
        } else if (color.equalsIgnoreCase("lime")) {
            r = LIME;
        } else if (color.equalsIgnoreCase("aqua")) {
            r = AQUA;
        } else if (color.equalsIgnoreCase("silver")) {
            r = SILVER;
        } else if (color.equalsIgnoreCase("white")) {
            r = WHITE;
        }
        r = toBgr((int) r);
        return r;
    }

    public FontCollection getFontTable() {
        return document.getFontList();
    }

    public StyleScope getParent() {
        return parent;
    }

    StyleScope getChild(String selector) {
        return (StyleScope) children.get(selector);
    }

    /**
     * Named colors in 0xRRGGBB order; parseColor converts them before use.
     */
    public static final int BLACK = 0;
    public static final int OLIVE = 0x808000;
    public static final int TEAL = 0x008080;
    public static final int RED = 0xff0000;
    public static final int BLUE = 0x0000ff;
    public static final int MAROON = 0x800000;
    public static final int NAVY = 0x000080;
    public static final int LIME = 0x00ff00;
    public static final int FUCHSIA = 0xff00ff;
    public static final int WHITE = 0xffffff;
    public static final int GREEN = 0x008000;
    public static final int PURPLE = 0x800080;
    public static final int SILVER = 0xc0c0c0;
    public static final int YELLOW = 0xffff00;
    public static final int AQUA = 0x00ffff;
    public static final int GRAY = 0x808080;

}
