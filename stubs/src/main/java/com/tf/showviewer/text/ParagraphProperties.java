// Stand-in for the platform viewer, the keys and static accessors of text attributes: written from the editor's calls.
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/** Reads and writes single text attributes; an absent attribute reads as its TextDefaults value. */
public class ParagraphProperties {
    public static final Object BOLD = TextStyle.BOLD, ITALIC = TextStyle.ITALIC, UNDERLINE = TextStyle.UNDERLINE,
        UNDERLINE_KEY = TextStyle.UNDERLINE, SHADOW = TextStyle.SHADOW, EMBOSS = TextStyle.EMBOSS, FONT = TextStyle.FONT,
        LATIN_FONT = TextStyle.FONT, EAST_ASIAN_FONT = TextStyle.EAST_ASIAN_FONT, ANSI_FONT = TextStyle.ANSI_FONT,
        SYMBOL_FONT = TextStyle.SYMBOL_FONT, COMPLEX_SCRIPT_FONT = TextStyle.COMPLEX_SCRIPT_FONT, FONT_SIZE = TextStyle.FONT_SIZE,
        COLOR = TextStyle.COLOR, FONT_COLOR = TextStyle.COLOR, POSITION = TextStyle.POSITION, HAS_BULLET = TextStyle.HAS_BULLET,
        BULLET = TextStyle.HAS_BULLET, BULLET_HAS_FONT = TextStyle.HAS_BULLET_FONT, BULLET_HAS_SIZE = TextStyle.HAS_BULLET_SIZE,
        BULLET_HAS_COLOR = TextStyle.HAS_BULLET_COLOR, BULLET_CHAR = TextStyle.BULLET_CHAR, BULLET_FONT = TextStyle.BULLET_FONT,
        BULLET_SIZE = TextStyle.BULLET_SIZE, BULLET_COLOR = TextStyle.BULLET_COLOR, EXT_BULLET_COLOR = TextStyle.EXT_BULLET_COLOR,
        EXT_BULLET_FONT = TextStyle.EXT_BULLET_FONT, EXT_BULLET_SIZE = TextStyle.EXT_BULLET_SIZE, ALIGNMENT = TextStyle.ALIGNMENT,
        LINE_SPACING = TextStyle.LINE_SPACING, SPACE_BEFORE = TextStyle.SPACE_BEFORE, SPACE_AFTER = TextStyle.SPACE_AFTER,
        LEFT_MARGIN = TextStyle.LEFT_MARGIN, INDENT = TextStyle.INDENT, INDENT_LEVEL = TextStyle.INDENT_LEVEL,
        LEVEL = TextStyle.INDENT_LEVEL, INDENT_ALIGN = TextStyle.INDENT_ALIGN;

    /** The keys that only mark an inserted meta character; they are not carried on to new text. */
    public static final AttributeSet DEFAULT_MASK = mask();

    private static AttributeSet mask() {
        ParagraphAttributes a = new ParagraphAttributes();
        a.addAttribute(TextStyle.META, Boolean.FALSE);
        a.addAttribute(TextStyle.META_TYPE, 0);
        a.addAttribute(TextStyle.STYLE_TYPE, 0);
        return a;
    }

    static int num(AttributeSet a, Object key) {
        Object v = a == null ? null : a.getAttribute(key);
        if (v == null) {
            v = TextDefaults.get(key);
        }
        return v instanceof Number ? ((Number) v).intValue() : v instanceof Boolean ? ((Boolean) v ? 1 : 0) : 0;
    }

    static boolean bool(AttributeSet a, Object key) {
        return num(a, key) != 0;
    }

    static void put(MutableAttributeSet a, Object key, Object value) {
        a.addAttribute(key, value);
    }

    public static boolean isBold(AttributeSet a) {
        return bool(a, BOLD);
    }

    public static boolean isItalic(AttributeSet a) {
        return bool(a, ITALIC);
    }

    public static boolean isUnderline(AttributeSet a) {
        return bool(a, UNDERLINE);
    }

    public static boolean isUnderlined(AttributeSet a) {
        return isUnderline(a);
    }

    public static boolean isShadow(AttributeSet a) {
        return bool(a, SHADOW);
    }

    public static boolean isShadowed(AttributeSet a) {
        return isShadow(a);
    }

    public static boolean isEmboss(AttributeSet a) {
        return bool(a, EMBOSS);
    }

    public static boolean isEmbossed(AttributeSet a) {
        return isEmboss(a);
    }

    public static boolean isStrikethrough(AttributeSet a) {
        return bool(a, TextStyle.STRIKETHROUGH);
    }

    public static boolean isSuperscript(AttributeSet a) {
        return getBaselineOffset(a) > 0;
    }

    public static boolean isSubscript(AttributeSet a) {
        return getBaselineOffset(a) < 0;
    }

    public static boolean hasBullet(AttributeSet a) {
        return bool(a, HAS_BULLET);
    }

    public static boolean isBulleted(AttributeSet a) {
        return hasBullet(a);
    }

    public static boolean bulletHasFont(AttributeSet a) {
        return bool(a, BULLET_HAS_FONT);
    }

    public static boolean bulletHasSize(AttributeSet a) {
        return bool(a, BULLET_HAS_SIZE);
    }

    public static boolean bulletHasColor(AttributeSet a) {
        return bool(a, BULLET_HAS_COLOR);
    }

    public static boolean hasExtBulletSize(AttributeSet a) {
        return a != null && a.isDefined(EXT_BULLET_SIZE);
    }

    public static int getAlignment(AttributeSet a) {
        return num(a, ALIGNMENT);
    }

    public static int getBulletChar(AttributeSet a) {
        return num(a, BULLET_CHAR);
    }

    public static int getBulletFont(AttributeSet a) {
        return num(a, BULLET_FONT);
    }

    public static int getBulletSize(AttributeSet a) {
        return num(a, BULLET_SIZE);
    }

    public static int getBulletColor(AttributeSet a) {
        return num(a, BULLET_COLOR);
    }

    public static int getExtBulletColor(AttributeSet a) {
        return num(a, EXT_BULLET_COLOR);
    }

    public static int getExtBulletFont(AttributeSet a) {
        return num(a, EXT_BULLET_FONT);
    }

    public static int getExtBulletSize(AttributeSet a) {
        return num(a, EXT_BULLET_SIZE);
    }

    public static int getColor(AttributeSet a) {
        return num(a, COLOR);
    }

    public static int getFontColor(AttributeSet a) {
        return getColor(a);
    }

    public static int getFont(AttributeSet a) {
        return num(a, FONT);
    }

    public static int getFontIndex(AttributeSet a) {
        return getFont(a);
    }

    public static int getFontFace(AttributeSet a) {
        return getFont(a);
    }

    public static int getAsciiFontIndex(AttributeSet a) {
        return num(a, ANSI_FONT);
    }

    public static int getAnsiFont(AttributeSet a) {
        return getAsciiFontIndex(a);
    }

    public static int getEastAsianFont(AttributeSet a) {
        return num(a, EAST_ASIAN_FONT);
    }

    public static int getFarEastFontIndex(AttributeSet a) {
        return getEastAsianFont(a);
    }

    public static int getSymbolFont(AttributeSet a) {
        return num(a, SYMBOL_FONT);
    }

    public static int getFontSize(AttributeSet a) {
        return num(a, FONT_SIZE);
    }

    public static int getPosition(AttributeSet a) {
        return num(a, POSITION);
    }

    public static int getBaselineOffset(AttributeSet a) {
        return getPosition(a);
    }

    public static int getIndent(AttributeSet a) {
        return num(a, INDENT);
    }

    public static int getLeftMargin(AttributeSet a) {
        return num(a, LEFT_MARGIN);
    }

    public static int getIndentLevel(AttributeSet a) {
        return num(a, INDENT_LEVEL);
    }

    public static int getLevel(AttributeSet a) {
        return getIndentLevel(a);
    }

    public static int getIndentAlign(AttributeSet a) {
        return num(a, INDENT_ALIGN);
    }

    public static int getLineSpacing(AttributeSet a) {
        return num(a, LINE_SPACING);
    }

    public static int getSpaceBefore(AttributeSet a) {
        return num(a, SPACE_BEFORE);
    }

    public static int getSpaceAfter(AttributeSet a) {
        return num(a, SPACE_AFTER);
    }

    /** 1 for a run of East Asian characters, 0 otherwise. */
    public static int getRunAsianFont(AttributeSet a) {
        return num(a, TextStyle.ASIAN_RUN);
    }

    public static void setRunAsianFont(MutableAttributeSet a, int value) {
        put(a, TextStyle.ASIAN_RUN, value);
    }

    public static void setAsianFont(MutableAttributeSet a, int value) {
        setRunAsianFont(a, value);
    }

    public static void setBold(MutableAttributeSet a, boolean v) {
        put(a, BOLD, v);
    }

    public static void setItalic(MutableAttributeSet a, boolean v) {
        put(a, ITALIC, v);
    }

    public static void setUnderline(MutableAttributeSet a, boolean v) {
        put(a, UNDERLINE, v);
    }

    public static void setShadow(MutableAttributeSet a, boolean v) {
        put(a, SHADOW, v);
    }

    public static void setEmboss(MutableAttributeSet a, boolean v) {
        put(a, EMBOSS, v);
    }

    public static void setBullet(MutableAttributeSet a, boolean v) {
        put(a, HAS_BULLET, v);
    }

    public static void setAlignment(MutableAttributeSet a, int v) {
        put(a, ALIGNMENT, v);
    }

    public static void setFontSize(MutableAttributeSet a, int v) {
        put(a, FONT_SIZE, v);
    }

    public static void setColor(MutableAttributeSet a, long v) {
        put(a, COLOR, (int) v);
    }

    public static void setFontColor(MutableAttributeSet a, long v) {
        setColor(a, v);
    }

    public static void setLatinFont(MutableAttributeSet a, int index) {
        put(a, FONT, index);
    }

    public static void setAsciiFont(MutableAttributeSet a, int index) {
        put(a, FONT, index);
        put(a, ANSI_FONT, index);
    }

    public static void setEastAsianFont(MutableAttributeSet a, int index) {
        put(a, EAST_ASIAN_FONT, index);
    }

    public static void setComplexScriptFont(MutableAttributeSet a, int index) {
        put(a, COMPLEX_SCRIPT_FONT, index);
    }

    /** Positive percent raises the text (superscript), negative lowers it. */
    public static void setBaselineOffset(MutableAttributeSet a, int percent) {
        put(a, POSITION, percent);
    }

    public static void setIndentLevel(MutableAttributeSet a, int level) {
        put(a, INDENT_LEVEL, level);
    }

    public static void setLevel(MutableAttributeSet a, int level) {
        setIndentLevel(a, level);
    }

    public static void setAutoFit(MutableAttributeSet a, int value) {
        put(a, TextStyle.AUTOFIT, value);
    }

    /** A vertical tab character in the run is a line break inside its paragraph. */
    public static void setSoftBreak(MutableAttributeSet a, boolean v) {
        put(a, TextStyle.SOFT_BREAK, v);
    }

    public static void setSoftReturn(MutableAttributeSet a, boolean v) {
        setSoftBreak(a, v);
    }

    /** Marks the run as an inserted meta character. */
    public static void setApplied(MutableAttributeSet a, boolean v) {
        put(a, TextStyle.META, v);
    }

    /** The record type of the meta character. */
    public static void setMask(MutableAttributeSet a, int type) {
        put(a, TextStyle.META_TYPE, type);
    }

    /** The format of a date-time meta character. */
    public static void setStyleType(MutableAttributeSet a, int type) {
        put(a, TextStyle.STYLE_TYPE, type);
    }
}
