// Stand-in for the platform viewer, the text box of a document pane: written from the editor's calls.
package com.tf.showviewer.text;

import java.awt.event.ActionEvent;

import com.tf.showviewer.ui.ShowViewerUi;

public class ShowTextComponent extends TextBox {
    protected ShowViewerUi viewerUi;

    public ShowTextComponent(ShowViewerUi viewerUi) {
        this.viewerUi = viewerUi;
    }

    /** The document pane the text box edits in. */
    public ShowViewerUi getParentPane() {
        return viewerUi;
    }

    public ShowViewerUi getDocumentContext() {
        return viewerUi;
    }

    public TextModel getTextModel() {
        return getDocument();
    }

    public StyleSheet getStyleSheet() {
        return getDocument();
    }

    /** While an input method composes, keys go to the text unfiltered. */
    public boolean isKeyPassThrough() {
        return isComposing();
    }

    /** A table cell's text box: table keys and mouse go to the table. */
    public boolean isTableEditing() {
        return isTableCell();
    }

    /** Inserts a line break (a vertical tab marked as soft break) at the caret. */
    public void insertNewLine() {
        int at = getSelectionStart();
        replaceSelection("\u000b");
        ParagraphAttributes a = new ParagraphAttributes();
        ParagraphProperties.setSoftBreak(a, true);
        getDocument().setCharacterAttributes(at, 1, a, false);
    }

    /** Enter starts a new paragraph. */
    protected void handleEnter(ActionEvent e) {
        replaceSelection("\n");
    }

    /** Backspace removes the selection or the character before the caret. */
    protected void handleBackspace(ActionEvent e) {
        int start = getSelectionStart(), end = getSelectionEnd();
        if (end > start) {
            TextOperations.remove(getDocument(), start, end - start);
        } else if (start > 0) {
            TextOperations.remove(getDocument(), start - 1, 1);
        }
    }

    /** The text box stops following its text. */
    public void dispose() {
        getTextBoxUI().uninstallUI(this);
    }
}
