package com.tf.show.text;

import com.tf.show.controller.doc.DocumentController;
import com.tf.show.controller.doc.ShapeHelper;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.AttributeMap;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.StyledTextModel;
import com.tf.showviewer.text.TextEdits;
import com.tf.showviewer.text.TextModel;
import com.tf.showviewer.text.outlinetext.OutlinePosition;
import com.tf.showviewer.util.DrawingOps;
import com.tf.showviewer.util.ViewportUtil;

/**
 * Utility code to handle the placeholder text of a slide. In this class, the slide model and its
 * associated shapes are modified to accomodate changes to the placeholder text.
 */
public class TextEditUtils {

    /**
     * Updates the placeholder shape of the slide.
     * @param slide The slide whose placeholder is being updated.
     * @param type The placeholder type
     * @param placeholderIndex The placeholder text id
     */
    public static void updateSection(Slide slide, int type, int placeholderIndex) {
        ShapeHelper.placeholderShape(slide, type, placeholderIndex);
    }

    /**
     * Gets the placeholder text. If it is absent, a new placeholder is
     * created and used
     * @param controller the controller for the current presentation
     * @param slideId The slide index where the placeholder is occuring
     * @param placeholderIndex The lookup placeholder index
     */
    public static StyleSheet getOrCreateTextStyle(DocumentController controller, int slideId,
        int placeholderIndex) {
        StyleSheet prop = null;
        DocumentModel outlinedoc = controller.getDocumentModel();
        Slide slide = outlinedoc.getSlide(slideId);
        if (slide != null) {
            prop = slide.getPlaceholderText(placeholderIndex);
        }
        if (prop == null && slide != null) {
            // create placeholder
            int type = -1;
            // The placeholder type depends on the layout type and on whether the index is 0; each
            // layout branch uses its own pair of types.
            if (slide.getLayout().getType() == 0) {
                if (placeholderIndex == 0) {
                    type = 6;
                } else {
                    type = 5;
                }
            } else {
                if (placeholderIndex == 0) {
                    type = 0;
                } else {
                    type = 1;
                }
            }
            DrawingOps.createPlaceholder(slide, type);

            // The slide is hidden after the placeholder is created and before its text is read
            // back.
            controller.hideSlide(slide, 7);

            // The text is read again through ViewportUtil, because the slide lookup above returned
            // nothing.
            prop = ViewportUtil.getPlaceholderText(outlinedoc, slideId, placeholderIndex);
        }
        return prop;
    }

    /**
     * Inserts a newline into the outline text for the given slide and level.
     *
     * @param controller The controller for the current presentation
     * @param textModel The outline text
     * @param slideId The slide's list position
     * @param placeholderLevel The level at which the newline is inserted
     * @param shouldAddModels Whether the offset at the end of the text may be used
     * @return the computed offset
     */
    public static int insertNewline(DocumentController controller,
        TextModel textModel, int slideId, int placeholderLevel,
        boolean shouldAddModels) {

        int offset = ViewportUtil.getSlideOffset(
            textModel, slideId);

        // At the very end of the text, steps back one unless models may be added. For example,
        // length 120 and offset 120 give 119.
        if (textModel.getLength() == offset && shouldAddModels == false) {
            offset = offset - 1;
        }
        // For level 1, the offset moves to the one found for level 2 on the same slide; -1 means
        // none was found, and the offset is kept.
        if (placeholderLevel == 1) {
            int backOffset = ViewportUtil.findLevelOffset(textModel,
                    slideId, 2);
            if (backOffset != -1) {
                offset = backOffset;
            }
        }

        // make sure we don't add the "\n" twice
        DocumentModel outlineDocument = controller.getDocumentModel();
        // Checks the character before the offset. This overwrites shouldAddModels, so the argument
        // only affects the step-back above.
        final OutlinePosition run = new OutlinePosition(textModel, offset - 1);
        final boolean sameSlide = run.slideIndex == slideId;
        final boolean sameLevel = run.level == placeholderLevel;
        if (sameSlide && sameLevel) {
            shouldAddModels = false;
        } else {
            shouldAddModels = true;
        }

        if (shouldAddModels) {
            AttributeMap newValues =
                ViewportUtil.getLevelAttributes(
                outlineDocument,
                slideId,
                placeholderLevel);
            // Inserts the newline, then applies the level attributes to that one character.
            TextEdits.insertStyledText(textModel, offset, "\n", newValues);
            ((StyledTextModel) textModel).setAttributes(offset, 1, newValues, true);
        } else {
            StyleSheet doc = getOrCreateTextStyle(
                controller,
                slideId,
                placeholderLevel);
            // Otherwise the newline goes at offset 0 of the placeholder style sheet. Either way
            // the outline offset is returned.
            TextEdits.insertText(doc, 0, "\n");
        }
        return offset;
    }


}
