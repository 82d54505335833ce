// Stand-in for the platform viewer, text inserts used by the outline: written from the editor's calls.
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;

public class TextEdits {
    public static void insertStyledText(TextModel doc, int offset, String text, AttributeSet attrs) {
        TextOperations.insertStyledString((StyleSheet) doc, offset, text, attrs);
    }

    public static void insertText(StyleSheet doc, int offset, String text) {
        TextOperations.insertString(doc, offset, text);
    }
}
