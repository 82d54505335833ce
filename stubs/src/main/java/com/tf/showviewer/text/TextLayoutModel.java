// Stand-in for the platform viewer, the caret, selection and current run of a text box: written from the editor's calls.
package com.tf.showviewer.text;

public interface TextLayoutModel {
    TextComponent.TextCaret getCaret();

    void setCaret(TextComponent.TextCaret caret);

    /** The run the caret is in (the one before it, as typed text joins it). */
    Paragraph getCurrentRun();

    TextRange getSelection();

    int getSelectionStart();

    int getSelectionEnd();
}
