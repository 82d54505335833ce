// Stand-in for the platform viewer, offsets of slides in the outline text: written from the editor's calls.
package com.tf.showviewer.util;

import javax.swing.text.Element;

import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextComponent;
import com.tf.showviewer.text.TextDocument;
import com.tf.showviewer.text.TextModel;
import com.tf.showviewer.text.TextStyle;

/** Offsets in the outline text (see OutlineTextModel: paragraphs carry their slide, placeholder and level). */
public class ViewportUtil {
    static int attr(Element p, Object key) {
        Object v = p.getAttributes().getAttribute(key);
        return v instanceof Integer ? (Integer) v : 0;
    }

    private static Element root(TextDocument text) {
        return ((StyleSheet) text).getDefaultRootElement();
    }

    /** The slide of the paragraph holding the offset. */
    public static int slideIndexAt(TextModel outline, int offset) {
        Element r = root(outline);
        return attr(r.getElement(r.getElementIndex(Math.max(0, offset))), TextStyle.SLIDE_INDEX);
    }

    /** Where the slide's first paragraph starts (the text's length when the slide has none). */
    public static int slideStartOffset(TextDocument outline, int slide) {
        Element r = root(outline);
        for (int i = 0; i < r.getElementCount(); i++) {
            if (attr(r.getElement(i), TextStyle.SLIDE_INDEX) == slide) {
                return r.getElement(i).getStartOffset();
            }
        }
        return outline.getLength();
    }

    /** Where the text of the slide's last paragraph ends (before its paragraph mark). */
    public static int slideEndOffset(TextModel outline, int slide) {
        return Math.max(slideStartOffset(outline, slide), Math.min(getSlideOffset(outline, slide), outline.getLength()) - 1);
    }

    /** The end of the slide's last paragraph: where a paragraph added to the slide goes (at most the length). */
    public static int getSlideOffset(TextModel outline, int slide) {
        Element r = root(outline);
        int end = -1;
        for (int i = 0; i < r.getElementCount(); i++) {
            if (attr(r.getElement(i), TextStyle.SLIDE_INDEX) == slide) {
                end = r.getElement(i).getEndOffset();
            }
        }
        return end < 0 ? outline.getLength() : Math.min(end, outline.getLength());
    }

    public static int getPageOffset(TextDocument outline, int slide) {
        return slideStartOffset(outline, slide);
    }

    /** The start of the slide's first paragraph of the outline level, or -1. */
    public static int findLevelOffset(TextModel outline, int slide, int level) {
        Element r = root(outline);
        for (int i = 0; i < r.getElementCount(); i++) {
            Element p = r.getElement(i);
            if (attr(p, TextStyle.SLIDE_INDEX) == slide && attr(p, TextStyle.INDENT_LEVEL) == level) {
                return p.getStartOffset();
            }
        }
        return -1;
    }

    /** The attributes of a new outline paragraph of the slide at the outline level. */
    public static ParagraphAttributes getLevelAttributes(DocumentModel document, int slide, int level) {
        ParagraphAttributes a = new ParagraphAttributes();
        ParagraphProperties.setIndentLevel(a, level);
        a.addAttribute(TextStyle.SLIDE_INDEX, slide);
        a.addAttribute(TextStyle.SHAPE_INDEX, level == 0 ? 0 : 1);
        return a;
    }

    /** The text of the slide's placeholder (0 title, 1 body), or null. */
    public static StyleSheet getPlaceholderText(DocumentModel document, int slide, int placeholder) {
        return slide < 0 || slide >= document.getSlideCount() ? null : document.getSlide(slide).getPlaceholderText(placeholder);
    }

    public static StyleSheet getTextModel(DocumentModel document, int slide, int placeholder) {
        return getPlaceholderText(document, slide, placeholder);
    }

    /** The line of the offset: the laid out line of a text component, the paragraph of a text; -1 else. */
    public static int findLine(Object lines, int offset) {
        if (lines instanceof TextComponent) {
            return ((TextComponent) lines).getTextLine(offset);
        }
        return lines instanceof StyleSheet ? ((StyleSheet) lines).getDefaultRootElement().getElementIndex(offset) : -1;
    }

    public static boolean isOnFirstLine(TextComponent text, int offset) {
        return text.isOnFirstTextLine(offset);
    }
}
