// Stand-in for the platform viewer, paragraph bounds and font size steps of a text: written from the editor's calls.
package com.tf.showviewer.text;

public class TextUtilities {
    private static final int[] SIZES = {8, 9, 10, 11, 12, 14, 16, 18, 20, 24, 28, 32, 36, 40, 44, 48, 54, 60, 66, 72, 80, 88, 96};

    /** The start offset of the paragraph holding the offset. */
    public static int getParagraphStart(TextDocument doc, int offset) {
        return doc.getParagraphElement(offset).getStartOffset();
    }

    /** The end offset of the paragraph holding the offset (past its paragraph mark). */
    public static int getParagraphEnd(TextDocument doc, int offset) {
        return doc.getParagraphElement(offset).getEndOffset();
    }

    /** The next font size of the size list up or down (beyond the list: 10 points a step, at least 1). */
    public static int nextFontSize(boolean increase, int size) {
        if (increase) {
            for (int s : SIZES) {
                if (s > size) {
                    return s;
                }
            }
            return size + 10;
        }
        for (int i = SIZES.length - 1; i >= 0; i--) {
            if (SIZES[i] < size) {
                return SIZES[i];
            }
        }
        return Math.max(1, size > SIZES[SIZES.length - 1] ? size - 10 : size - 1);
    }
}
