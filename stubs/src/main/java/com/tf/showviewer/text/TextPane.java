// Stand-in for the platform viewer, a text pane: written from the editor's calls.
package com.tf.showviewer.text;

public interface TextPane extends TextHost {
    TextComponent.TextCaret getCaret();

    void replaceSelection(String text);

    void select(int start, int end);

    void setCaretPosition(int position);
}
