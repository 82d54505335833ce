// Stand-in for the platform viewer, copies of styled text: written from the editor's calls.
package com.tf.showviewer.text;

public class TextStyles {
    /** Puts the styled text of src (its characters with their run and paragraph attributes) into dst at the offset. */
    public static void copyAttributes(TextDocument dst, TextDocument src, int offset) {
        TextOperations.insertText((StyleSheet) dst, (StyleSheet) src, offset);
    }
}
