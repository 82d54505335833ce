package com.tf.show.slideview;

import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.text.StyledTextDocument;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.TextPane;
import com.tf.showviewer.text.ParagraphAttributes;

/**
 * Posted by SlideAutoCorrect to apply one correction as a single undoable edit.
 */
class AutoCorrectReplacer implements Runnable {
    private final ShowDocumentPane view;
    private final TextPane textModel;
    private final int start;
    private final int length;
    private final int caretPos;
    private final String replacement;
    private final boolean endsWithBreak;
    private final boolean softBreak;
    private final SlideAutoCorrect owner;

    /**
     * The caller passes the common prefix length as start and the word's document offset as
     * length. Their sum is the first changed offset: a word at 40 with prefix 1 gives a selection
     * from 41 to the caret.
     */
    AutoCorrectReplacer(SlideAutoCorrect owner, ShowDocumentPane view, TextPane textModel, int start, int length, int caretPos, String replacement, boolean endsWithBreak, boolean softBreak) {
        this.owner = owner;
        this.view = view;
        this.textModel = textModel;
        this.start = start;
        this.length = length;
        this.caretPos = caretPos;
        this.replacement = replacement;
        this.endsWithBreak = endsWithBreak;
        this.softBreak = softBreak;
    }

    public void run() {
        // Text typed since the correction was asked for (fast typing runs ahead of it) stands after the word.
        int typed = Math.max(this.textModel.getCaret().getPosition() - this.caretPos, 0);
        // Groups the selection, replacement and attribute change into one undo step.
        this.view.getEditor().getUndoSupport().beginUpdate();
        this.textModel.select(this.start + this.length, this.caretPos);
        this.textModel.replaceSelection(this.replacement);
        if (this.endsWithBreak && this.softBreak) {
            // Mark the appended break character as a soft return.
            StyledTextDocument mutableTextModel = (StyledTextDocument)this.textModel.getDocument();
            ParagraphAttributes attributes = new ParagraphAttributes();
            ParagraphProperties.setSoftReturn(attributes, true);
            // The last replacement character is the re-appended break.
            mutableTextModel.setCharacterAttributes(this.length + this.start + this.replacement.length() - 1, 1, attributes, false);
        }

        // The caret is placed after the inserted text and what was typed since, because the
        // replacement length can differ from the text it replaced.
        this.textModel.setCaretPosition(this.length + this.start + this.replacement.length() + typed);
        this.view.getEditor().getUndoSupport().endUpdate();
    }
}
