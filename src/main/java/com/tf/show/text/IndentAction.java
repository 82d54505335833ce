/*
 * Raises or lowers paragraph indent levels in the text view that an action event comes from,
 * keeping each level between 0 and 4. If that view is an OutlineTextEditor, the action calls its
 * toggleBullets or toggleNumbering instead. Otherwise, with no selection only the caret's
 * paragraph changes. With a selection, every paragraph the selection touches is updated inside one
 * compound undo edit.
 */
package com.tf.show.text;

import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.Paragraph;
import com.tf.showviewer.text.ShowTextAction;
import com.tf.showviewer.text.ShowTextComponent;
import com.tf.showviewer.text.StyledTextDocument;
import com.tf.showviewer.text.TextDocument;

import java.awt.event.ActionEvent;
import java.util.Vector;

//
// changeParagraphIndentAction (for TextEditView)
//
public class IndentAction extends ShowTextAction {
    boolean increase;

    public IndentAction(boolean increase) {
        super("indentaction");
        this.increase = increase;
    }

    /**
     * Moves a level one step and clamps it to the range 0 to 4. A level of 4 stays 4 when raised
     * and 0 stays 0 when lowered, so a caller can compare the input with the result to detect a
     * no-op.
     */
    private int adjustLevel(int currentLevel, boolean increase) {
        if (increase) {
            if (currentLevel < 4) {
                currentLevel++;
            }
        } else {
            if (currentLevel > 0) {
                currentLevel--;
            }
        }
        return currentLevel;
    }

    public void actionPerformed(ActionEvent ev) {
        // without a selection only the caret's paragraph is changed,
        // otherwise every paragraph within the selection

        ShowTextComponent currentView = findTextView(ev);

        // In an OutlineTextEditor the outline level changes instead: toggleBullets demotes
        // (increase), toggleNumbering promotes (decrease).
        if (currentView instanceof OutlineTextEditor) {
            if (increase) {
                ((OutlineTextEditor) currentView).toggleBullets();
            } else {
                ((OutlineTextEditor) currentView).toggleNumbering();
            }
            return;
        } else if (currentView != null) {
            TextDocument doc = getDocument(currentView);
            int dot = currentView.getSelectionStart();
            int mark = currentView.getSelectionEnd();
            int count = 0;
            int oldCount = 0;
            ParagraphAttributes pa = new ParagraphAttributes();

            int start = currentView.getSelectionStart();
            int end = currentView.getSelectionEnd();
            Paragraph paragraph = doc.getRootParagraph();
            if (start == end) {
                // For example, level 2 raised becomes 3 and is written. A level already at its
                // limit returns early, so the document is untouched and no edit is recorded.
                int curLevel = ParagraphProperties.getIndentLevel(doc.getParagraphAt(start).getAttributes());
                int newLevel = adjustLevel(curLevel, increase);
                if (curLevel == newLevel) {
                    return;
                }
                ParagraphProperties.setIndentLevel(pa, newLevel);
                // A length of 1 at the caret offset is enough to target the paragraph that holds
                // that offset.
                doc.setParagraphAttributes(start, 1, pa, false);
            } else {
                // The indices come back as strings naming children of the root paragraph; each is
                // parsed and that child's start offset is used as the target. The compound edit
                // lets the whole batch undo as one step. The same pa object is reused, with its
                // level overwritten on each pass.
                Vector lineRanges = TextEditor.getParagraphIndices((StyledTextDocument) doc, start, end);
                ShowDocumentPane pane = (ShowDocumentPane) TextEditor.getViewComponent(ev).getSlideView();
                pane.getDocumentProvider().getUndoManager().beginCompoundEdit();
                for (int i = 0; i < lineRanges.size(); i++) {
                    int paraNum = Integer.parseInt((String) lineRanges.get(i));
                    int level = ParagraphProperties.getIndentLevel(paragraph.getChild(paraNum).getAttributes());
                    level = adjustLevel(level, increase);

                    ParagraphProperties.setIndentLevel(pa, level);
                    doc.setParagraphAttributes(paragraph.getChild(paraNum).getStartOffset(), 1, pa, false);
                }
                pane.getDocumentProvider().getUndoManager().endCompoundEdit();
            }

        }
    }

}
