// Stand-in for the platform viewer, text style keys and accessors used by the text editor helpers: written from the editor's calls.
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

import static com.tf.showviewer.text.ParagraphProperties.num;

public class TextStyleConstants {
    public static final Object FONT_SIZE = TextStyle.FONT_SIZE, LEFT_MARGIN = TextStyle.LEFT_MARGIN, TAB_STOPS = TextStyle.TAB_STOPS;

    public static int getFontSize(AttributeSet a) {
        return num(a, FONT_SIZE);
    }

    public static void setFontSize(MutableAttributeSet a, int size) {
        a.addAttribute(FONT_SIZE, size);
    }

    public static int getLeftMargin(AttributeSet a) {
        return num(a, LEFT_MARGIN);
    }

    public static int getIndentLevel(AttributeSet a) {
        return num(a, TextStyle.INDENT_LEVEL);
    }

    public static void setIndentLevel(MutableAttributeSet a, int level) {
        a.addAttribute(TextStyle.INDENT_LEVEL, level);
    }

    public static boolean hasBullet(AttributeSet a) {
        return num(a, TextStyle.HAS_BULLET) != 0;
    }

    public static void setBullet(MutableAttributeSet a, boolean on) {
        a.addAttribute(TextStyle.HAS_BULLET, on);
    }

    /** The bullet's own font, size and colour flags. */
    public static void setBulletFlag(MutableAttributeSet a, boolean on) {
        a.addAttribute(TextStyle.HAS_BULLET_FONT, on);
        a.addAttribute(TextStyle.HAS_BULLET_SIZE, on);
        a.addAttribute(TextStyle.HAS_BULLET_COLOR, on);
    }

    /** The index of the paragraph's style in its text's paragraph style table, -1 without one. */
    public static int getParagraphStyleIndex(AttributeSet a) {
        return num(a, TextStyle.PARAGRAPH_STYLE_INDEX);
    }

    public static void setParagraphStyleIndex(MutableAttributeSet a, int index) {
        a.addAttribute(TextStyle.PARAGRAPH_STYLE_INDEX, index);
    }

    /** The default tab distance in page units. */
    public static void setTabSize(MutableAttributeSet a, int size) {
        a.addAttribute(TAB_STOPS, size);
    }

    /** In the outline text: the slide a paragraph belongs to, and its placeholder. */
    public static int getSlideIndex(AttributeSet a) {
        return num(a, TextStyle.SLIDE_INDEX);
    }

    public static int getShapeIndex(AttributeSet a) {
        return num(a, TextStyle.SHAPE_INDEX);
    }
}
