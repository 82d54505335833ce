/*
 * Collects one CSS rule's declarations into paragraph text properties and a few layout values.
 * Callers feed it name and value pairs: setProperty stores the declaration name, then setValue
 * interprets the value for that name, so the two calls must come in that order. Text attributes
 * (color, size, fonts, bold, italic, underline, shadow, emboss, baseline offset, list indent) go
 * into textProperties, which is read through getTextProperties. Height, width and border sides are
 * kept in separate fields for table layout. Font families are turned into indexes in the
 * document's font table, and names not yet in the table are added to it.
 */
package com.tf.show.documentview.editor.htmlparser;

import com.tf.common.font.FontUtils;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.filter.record.FontCollection;
import com.tf.showviewer.text.MutablePropertySet;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.PropertySet;

public class CssStyle extends StyleScope {

    /**
     * Name of the declaration being read, including its trailing colon, e.g. "color:"; setValue
     * compares against these exact strings.
     */
    String propertyName = null;
    MutablePropertySet textProperties = new ParagraphAttributes();
    /**
     * Numeric text of the height or width, stored only when the value contains "pt" and with "pt"
     * removed; null means unset.
     */
    String heightText = null;
    String widthText = null;

    /**
     * Bit flags combined in borderFlags; BORDER_ALL is the OR of the four sides (1|2|4|8 = 15).
     */
    public static final byte BORDER_NONE = 0;
    public static final byte BORDER_TOP = 1;
    public static final byte BORDER_BOTTOM = 2;
    public static final byte BORDER_LEFT = 4;
    public static final byte BORDER_RIGHT = 8;
    public static final byte BORDER_ALL = 15;

    int borderFlags = 0;

    /**
     * Zero-based list level taken from mso-list, e.g. "level2" gives 1.
     */
    int listLevel = 0;

    CssStyle(DocumentModel document) {
        super(document);
    }

    public void setSelector(String propertyText) {
        // selector 는 사용하지 않는다.
    }

     public void setProperty(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Each branch handles one declaration name. A name that matches no branch changes nothing, and
     * most branches leave earlier settings alone when the value is not one they recognise.
     */
    public void setValue(String value) {
        if (propertyName.equals("color:")) {
            long color = parseColor(value);
            ParagraphProperties.setColor(textProperties, color);

        } else if (propertyName.equals("font-size:")) {
            // Size in points via parsePoints: "12pt" and "12" give 12, and "10.5px" gives 10.5.
            // The cast to int truncates, so 10.5 is stored as 10.
            float sizeText = parseSize(value);

            ParagraphProperties.setFontSize(textProperties, (int) sizeText);

        } else if (propertyName.equals("font-style:")) {

            if (value.equalsIgnoreCase("italic")) {

                ParagraphProperties.setItalic(textProperties, true);
            }

        } else if (propertyName.equals("font-weight:")) {

            // Only "700" and "bold" set bold; other weights such as "normal" leave the bold flag
            // as it was rather than clearing it.
            if (value.equals("700")) {

                ParagraphProperties.setBold(textProperties, true);
            } else if (value.equalsIgnoreCase("bold")) {

                ParagraphProperties.setBold(textProperties, true);
            }

        } else if (propertyName.equals("text-decoration:")) {

            if (value.equalsIgnoreCase("underline")) {

                ParagraphProperties.setUnderline(textProperties, true);
            }

        } else if (propertyName.equals("font-family:")) {

            // Only the first family of a fallback list is kept: "Arial, sans-serif" becomes
            // "Arial". The name is used as is, without trimming.
            int fallbackIndex = value.indexOf(',');
            if (fallbackIndex > -1) {
                value = value.substring(0, fallbackIndex);
            }

            FontCollection fontTable = getFontTable();
            if (fontTable == null) {
                return;
            }
            // A name that findFont does not find (-1) is added, and the index addFont returns is
            // used instead.
            int index = fontTable.findFont(value);
            if (index == -1) {
                index = fontTable.addFont(value);
            }

            // The ASCII font is set for every family; the East Asian slot is set only when
            // FontUtils classes the name as an East Asian font.
            ParagraphProperties.setAsciiFont(textProperties, index);

            // west-europe(alphabet) 용 font 인지 east-asian(CJK language) 용 font 인지 판단하여 지정
            if (FontUtils.isEastAsianFont(value)) {
                ParagraphProperties.setEastAsianFont(textProperties, index);
            }

        } else if (propertyName.equals("mso-ascii-font-family:")) {
            FontCollection fontTable = getFontTable();
            if (fontTable == null) {
                return;
            }
            int index = fontTable.findFont(value);
            if (index == -1) {
                index = fontTable.addFont(value);
            }
            ParagraphProperties.setAsciiFont(textProperties, index);
        } else if (propertyName.equals("mso-fareast-font-family:")) {
            FontCollection fontTable = getFontTable();
            if (fontTable == null) {
                return;
            }
            int index = fontTable.findFont(value);
            if (index == -1) {
                index = fontTable.addFont(value);
            }
            // Unlike the font-family branch, this one leaves the ASCII slot alone. The name is
            // added to the table either way, but the East Asian slot is set only for names
            // FontUtils recognises.
            if (FontUtils.isEastAsianFont(value)) {
                ParagraphProperties.setEastAsianFont(textProperties, index);
            }

        } else if (propertyName.equals("text-shadow:")) {

            if (value.equals("auto")) {
                ParagraphProperties.setShadow(textProperties, true);
            }

        } else if (propertyName.equals("text-effect:")) {

            if (value.equals("emboss")) {
                ParagraphProperties.setEmboss(textProperties, true);
            }

        } else if (propertyName.equals("vertical-align:")) {
            // Same offsets as the sup and sub tag handlers: super gives 30 and sub gives -25. Any
            // other value, such as "baseline", resets the offset to 0.
            int offset = 0;
            if (value.equals("super")) {
                offset = 30;
            } else if (value.equals("sub")) {
                offset = -25;
            }
            ParagraphProperties.setBaselineOffset(textProperties, offset);
        } else if (propertyName.equals("height:")) {
            // Only point values are kept: "36pt" stores "36", while "50%" or "40px" leave the
            // field as it was.
            if (value.indexOf("pt") > -1) {
                heightText = value.replaceAll("pt", "");
            }
        } else if (propertyName.equals("width:")) {
            if (value.indexOf("pt") > -1) {
                widthText = value.replaceAll("pt", "");
            }
        } else if (propertyName.equals("border:")) {
            // The shorthand replaces all sides at once: "none" clears the flags to 0, and anything
            // else sets 15. The side properties each OR in one bit, so border-top then border-left
            // gives 1|4 = 5, and a later "border:" discards them.
            if (value.equals("none")) {
                borderFlags = BORDER_NONE;
            } else {
                borderFlags = BORDER_ALL;
            }
        } else if (propertyName.equals("border-top:")) {
            if (!value.equals("none")) {
                borderFlags |= BORDER_TOP;
            }
        } else if (propertyName.equals("border-bottom:")) {
            if (!value.equals("none")) {
                borderFlags |= BORDER_BOTTOM;
            }
        } else if (propertyName.equals("border-left:")) {
            if (!value.equals("none")) {
                borderFlags |= BORDER_LEFT;
            }
        } else if (propertyName.equals("border-right:")) {
            if (!value.equals("none")) {
                borderFlags |= BORDER_RIGHT;
            }
        } else if (propertyName.equals("mso-list:")) {
            // Reads the text after "level" up to the next space or the end: "l0 level3 lfo1" gives
            // "3", which is stored as level 2. Text after "level" that is not an integer throws
            // NumberFormatException.
            int levelIndex = value.indexOf("level");
            if (levelIndex != -1) {
                int spaceIndex = value.indexOf(' ', levelIndex);
                spaceIndex = spaceIndex == -1 ? value.length() : spaceIndex;
                String levelText = value.substring(levelIndex + 5, spaceIndex);
                listLevel = Integer.valueOf(levelText).intValue() - 1;
                ParagraphProperties.setIndentLevel(textProperties, listLevel);
            }
        }
    }

    public PropertySet getTextProperties() {
        return textProperties;
    }

    /**
     * Returns -1 when no point height was given; otherwise it parses the stored text, so "36"
     * gives 36.0.
     */
    public float getHeight() {
        if (heightText == null) {
            return -1;
        }
        return Float.valueOf(heightText).floatValue();
    }

    public float getWidth() {
        if (widthText == null) {
            return -1;
        }
        return Float.valueOf(widthText).floatValue();
    }

    private float parseSize(String sizeText) {
        double size = CssStyle.parsePoints(sizeText);
        return (float) size;
    }

    /**
     * Converts a CSS length to a number, with no unit handling beyond pt. "12pt" has pt stripped
     * and parses as 12, and a plain number parses directly. Anything else parses its leading run
     * of digits and dots, so "14px" gives 14. A value with no leading digit leaves an empty
     * string, and parseDouble then throws NumberFormatException.
     */
    public static double parsePoints(String sizeText) {
        double size;
        size = 0.0;
        if (sizeText.indexOf("pt") > -1) {
            sizeText = sizeText.replaceAll("pt", "");
            size = Double.parseDouble(sizeText);
        } else {
            try {
                size = Double.parseDouble(sizeText);
            } catch (Exception e) {
                char[] sizeChars = sizeText.toCharArray();
                int pos = 0;
                while (pos < sizeChars.length) {
                    if ((sizeChars[pos] >= '0' && sizeChars[pos] <= '9')
                            || sizeChars[pos] == '.') {
                        pos++;
                    } else {
                        break;
                    }
                }

                sizeText = sizeText.substring(0, pos);
                size = Double.parseDouble(sizeText);
            }
        }
        return size;
    }

    public int getBorderFlags() {
        return borderFlags;
    }

}
