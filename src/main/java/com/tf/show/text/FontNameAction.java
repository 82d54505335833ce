/*
 * Applies a font chosen by name to the selected text through TextEditor.setCharacterAttributes,
 * first making sure the slide view's font table holds that name.
 */
package com.tf.show.text;

import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.text.FontCategory;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.ShowTextAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class FontNameAction
        extends ShowTextAction {

    private String fontName;

    public FontNameAction(String fontName) {
        super("fontname");
        this.fontName = fontName;
    }

    public void actionPerformed(ActionEvent arg0) {
        ParagraphAttributes attrs = new ParagraphAttributes();
        int key = TextEditor.getViewComponent(arg0).getSlideView().getFontTable().findFontIndex(fontName);
        // findFontIndex returns -1 for a name not yet in the table; addFont then registers it and
        // its index is used instead.
        if (key == -1) {
            key = TextEditor.getViewComponent(arg0).getSlideView().getFontTable().addFont(fontName);
        }
        // Each category is tested on its own, so a font in several categories fills every matching
        // slot, and one in none leaves attrs empty.
        if (FontCategory.isLatin(fontName)) {
            ParagraphProperties.setLatinFont(attrs, key);
        }

        if (FontCategory.isEastAsian(fontName)) {
            ParagraphProperties.setEastAsianFont(attrs, key);
        }

        // Symbol fonts share the complex-script slot.
        if (FontCategory.isComplexScript(fontName) || FontCategory.isSymbol(fontName)) {
            ParagraphProperties.setComplexScriptFont(attrs, key);
        }
        ArrayList attributeKeys = null;
        // With several shapes selected, the three font keys are listed; otherwise the list stays
        // null.
        if (TextEditor.getViewComponent(arg0).getSlideView().isMultiSelection()) {
            attributeKeys = new ArrayList();
            attributeKeys.add(ParagraphProperties.LATIN_FONT);
            attributeKeys.add(ParagraphProperties.EAST_ASIAN_FONT);
            attributeKeys.add(ParagraphProperties.COMPLEX_SCRIPT_FONT);
        }
        TextEditor.setCharacterAttributes((ShowDocumentPane) TextEditor.getViewComponent(arg0).getSlideView(), this, attrs, attributeKeys);
    }
}
