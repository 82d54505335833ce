// Stand-in for the platform viewer, text helpers of a text sheet: written from the editor's calls.
package com.tf.showviewer.text;

public class TextSheetUtils {
    public static String getText(TextDocument doc, int offset, int length) {
        return doc.getText(offset, length);
    }

    public static void clearText(TextDocument doc, int offset, int length) {
        TextOperations.remove(doc, offset, length);
    }
}
