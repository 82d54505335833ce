// Stand-in for the platform viewer, the format of the selected text folded over its runs and paragraphs: written from the editor's calls.
package com.tf.showviewer.ui;

import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.PropertySet;

import java.util.Vector;

/** Each value starts "not read" (-2); a run that differs from the value read before makes it mixed (-1). */
public class TextFormatInfo extends RibbonState {
    public int fontFace = -2;
    public int minFontSize = Integer.MAX_VALUE;
    public long color = -2;
    public int shadow = -2;
    public int strikethrough = -2;
    /** 1000 until read. */
    public int baselineOffset = 1000;
    private boolean editable = true;
    private boolean shapeSelection;
    private boolean defaultStyle;
    private int selectionKind;

    public void reset() {
        bold = italic = underline = bullet = alignment = level = fontNameIndex = fontSize = fontFace = shadow = strikethrough = -2;
        color = -2;
        baselineOffset = 1000;
        minFontSize = Integer.MAX_VALUE;
        fontSizeBase = 0;
        selectionKind = 0;
    }

    private static int fold(int old, int value, int none) {
        return old == none || old == value ? value : -1;
    }

    private static long fold(long old, long value) {
        return old == -2 || old == value ? value : -1;
    }

    /** Folds the character format of a run and the format of its paragraph in. */
    public void setProperties(PropertySet run, PropertySet paragraph) {
        if (run != null) {
            int size = ParagraphProperties.getFontSize(run);
            minFontSize = Math.min(minFontSize, size);
            fontSize = fold(fontSize, size, -2);
            fontSizeBase = minFontSize;
            fontFace = fold(fontFace, ParagraphProperties.getFontFace(run), -2);
            fontNameIndex = fontFace;
            bold = fold(bold, ParagraphProperties.isBold(run) ? 1 : 0, -2);
            italic = fold(italic, ParagraphProperties.isItalic(run) ? 1 : 0, -2);
            underline = fold(underline, ParagraphProperties.isUnderline(run) ? 1 : 0, -2);
            color = fold(color, ParagraphProperties.getColor(run));
            shadow = fold(shadow, ParagraphProperties.isShadow(run) ? 1 : 0, -2);
            strikethrough = fold(strikethrough, ParagraphProperties.isStrikethrough(run) ? 1 : 0, -2);
            baselineOffset = fold(baselineOffset, ParagraphProperties.getBaselineOffset(run), 1000);
        }
        if (paragraph != null) {
            alignment = fold(alignment, ParagraphProperties.getAlignment(paragraph), -2);
            bullet = fold(bullet, ParagraphProperties.hasBullet(paragraph) ? 1 : 0, -2);
            level = selectionKind != 4 ? level : fold(level, ParagraphProperties.getIndentLevel(paragraph), -2);
        }
    }

    /** Folds every run and every paragraph in. */
    public void setProperties(Vector runs, Vector paragraphs) {
        for (Object r : runs) {
            setProperties((PropertySet) r, null);
        }
        for (Object p : paragraphs) {
            setProperties(null, (PropertySet) p);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setShapeSelection(boolean shapeSelection) {
        this.shapeSelection = shapeSelection;
    }


    /** Whether the values are the defaults of new text (no text selected). */
    public void setDefaultStyle(boolean defaultStyle) {
        this.defaultStyle = defaultStyle;
    }


    /** What is selected (4: paragraphs of the edited text). */
    public void setSelectionKind(int kind) {
        selectionKind = kind;
    }

}
