// Stand-in for the platform viewer, a text style; its static helpers read single attributes: written from the editor's calls.
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import static com.tf.showviewer.text.ParagraphProperties.bool;
import static com.tf.showviewer.text.ParagraphProperties.num;

/**
 * A text style and the attribute keys of text. Character keys: the style flags, the font indexes into
 * the document's font table, size (points), colour (a ShapeColor value), position (superscript percent).
 * Paragraph keys: bullet, alignment (0 left, 1 centre, 2 right, 3 justify, 4 distributed), spacing
 * (percent when positive, master units when negative), margins and tabs in page units (twips).
 */
public interface TextStyle extends ParagraphStyle {
    final class Key {
        private final String name;

        Key(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    Object BOLD = StyleConstants.Bold, ITALIC = StyleConstants.Italic, UNDERLINE = StyleConstants.Underline,
        STRIKETHROUGH = StyleConstants.StrikeThrough, FONT_SIZE = StyleConstants.FontSize, ALIGNMENT = StyleConstants.Alignment;
    Object SHADOW = new Key("shadow"), EMBOSS = new Key("emboss"), FONT = new Key("font"), EAST_ASIAN_FONT = new Key("eastAsianFont"),
        ANSI_FONT = new Key("ansiFont"), SYMBOL_FONT = new Key("symbolFont"), COMPLEX_SCRIPT_FONT = new Key("complexScriptFont"),
        FONT_SET = new Key("fontSet"), COLOR = new Key("color"), POSITION = new Key("position"), ASIAN_RUN = new Key("asianRun"),
        SOFT_BREAK = new Key("softBreak"), META = new Key("meta"), META_TYPE = new Key("metaType"), STYLE_TYPE = new Key("styleType");
    Object HAS_BULLET = new Key("hasBullet"), HAS_BULLET_FONT = new Key("bulletHasFont"), HAS_BULLET_SIZE = new Key("bulletHasSize"),
        HAS_BULLET_COLOR = new Key("bulletHasColor"), BULLET_CHAR = new Key("bulletChar"), BULLET_FONT = new Key("bulletFont"),
        BULLET_SIZE = new Key("bulletSize"), BULLET_COLOR = new Key("bulletColor"), EXT_BULLET_COLOR = new Key("extBulletColor"),
        EXT_BULLET_FONT = new Key("extBulletFont"), EXT_BULLET_SIZE = new Key("extBulletSize"), LINE_SPACING = new Key("lineSpacing"),
        SPACE_BEFORE = new Key("spaceBefore"), SPACE_AFTER = new Key("spaceAfter"), LEFT_MARGIN = new Key("leftMargin"),
        INDENT = new Key("indent"), INDENT_LEVEL = new Key("indentLevel"), INDENT_ALIGN = new Key("indentAlign"),
        FONT_ALIGNMENT = new Key("fontAlignment"), CHAR_WRAP = new Key("charWrap"), WORD_WRAP = new Key("wordWrap"),
        OVERFLOW = new Key("overflow"), TAB_STOPS = new Key("tabStops"), PARAGRAPH_STYLE_INDEX = new Key("paragraphStyle"),
        AUTOFIT = new Key("autoFit"), SLIDE_INDEX = new Key("slideIndex"), SHAPE_INDEX = new Key("shapeIndex");

    static boolean isBold(AttributeSet a) {
        return bool(a, BOLD);
    }

    static boolean isItalic(AttributeSet a) {
        return bool(a, ITALIC);
    }

    static boolean isUnderline(AttributeSet a) {
        return bool(a, UNDERLINE);
    }

    static boolean isShadow(AttributeSet a) {
        return bool(a, SHADOW);
    }

    static boolean isEmboss(AttributeSet a) {
        return bool(a, EMBOSS);
    }

    static boolean hasBullet(AttributeSet a) {
        return bool(a, HAS_BULLET);
    }

    static boolean hasBulletFont(AttributeSet a) {
        return bool(a, HAS_BULLET_FONT);
    }

    static boolean hasBulletSize(AttributeSet a) {
        return bool(a, HAS_BULLET_SIZE);
    }

    static boolean hasBulletColor(AttributeSet a) {
        return bool(a, HAS_BULLET_COLOR);
    }

    static boolean isCharWrap(AttributeSet a) {
        return bool(a, CHAR_WRAP);
    }

    static boolean isWordWrap(AttributeSet a) {
        return bool(a, WORD_WRAP);
    }

    static boolean isOverflow(AttributeSet a) {
        return bool(a, OVERFLOW);
    }

    /** A meta character (slide number, date, ...) stands in the run. */
    static boolean isMetaCharacter(AttributeSet a) {
        return bool(a, META);
    }

    /** The record type of the meta character (4056 slide number, 4087 date-time, ...). */
    static int getMetaCharacterType(AttributeSet a) {
        return num(a, META_TYPE);
    }

    static int getDateTimeFormat(AttributeSet a) {
        return num(a, STYLE_TYPE);
    }

    static int getIndentLevel(AttributeSet a) {
        return num(a, INDENT_LEVEL);
    }

    static int getBulletChar(AttributeSet a) {
        return num(a, BULLET_CHAR);
    }

    static int getBulletFont(AttributeSet a) {
        return num(a, BULLET_FONT);
    }

    static int getBulletSize(AttributeSet a) {
        return num(a, BULLET_SIZE);
    }

    static int getBulletColor(AttributeSet a) {
        return ParagraphProperties.getBulletColor(a);
    }

    static int getAlignment(AttributeSet a) {
        return num(a, ALIGNMENT);
    }

    static int getLineSpacing(AttributeSet a) {
        return num(a, LINE_SPACING);
    }

    static int getSpaceBefore(AttributeSet a) {
        return num(a, SPACE_BEFORE);
    }

    static int getSpaceAfter(AttributeSet a) {
        return num(a, SPACE_AFTER);
    }

    static int getFontAlignment(AttributeSet a) {
        return num(a, FONT_ALIGNMENT);
    }

    static int getTypeface(AttributeSet a) {
        return num(a, FONT);
    }

    static int getEastAsianTypeface(AttributeSet a) {
        return num(a, EAST_ASIAN_FONT);
    }

    static int getAnsiTypeface(AttributeSet a) {
        return num(a, ANSI_FONT);
    }

    static int getSymbolTypeface(AttributeSet a) {
        return num(a, SYMBOL_FONT);
    }

    static int getFontSize(AttributeSet a) {
        return num(a, FONT_SIZE);
    }

    static int getFontColor(AttributeSet a) {
        return ParagraphProperties.getColor(a);
    }

    static int getPosition(AttributeSet a) {
        return num(a, POSITION);
    }

    static int getFontSet(AttributeSet a) {
        return num(a, FONT_SET);
    }
}
