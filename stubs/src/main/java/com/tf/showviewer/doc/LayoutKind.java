// Stand-in for the platform viewer, a slide layout (placeholder arrangement): written from the editor's calls.
package com.tf.showviewer.doc;

import java.util.Arrays;

/**
 * A slide layout as PPT's slide atom keeps it: the layout type (0 title slide, 1 title and body,
 * 7 title only, 8 two columns, 16 blank ...) and the placeholder types of its eight positions
 * (13 title, 14 body, 15 centre title, 16 subtitle, 17/18 vertical title/body, 19 object, 20 chart,
 * 21 table, 22 clip art, 23 organisation chart, 24 media; 0 none).
 */
public class LayoutKind {
    private final int type;
    private final int[] placeholders = new int[8];

    public LayoutKind(int type, int... placeholders) {
        this.type = type;
        System.arraycopy(placeholders, 0, this.placeholders, 0, Math.min(8, placeholders.length));
    }

    public int getType() {
        return type;
    }

    /** The number of positions (always eight). */
    public int getCount() {
        return placeholders.length;
    }

    /** The placeholder type at the position, 0 for none. */
    public int get(int index) {
        return index >= 0 && index < placeholders.length ? placeholders[index] : 0;
    }

    public int getType(int index) {
        return get(index);
    }

    public int getShape(int index) {
        return get(index);
    }

    public int getPlaceholder(int index) {
        return get(index);
    }

    public int getPlaceholderId(int index) {
        return get(index);
    }

    /** The number of positions holding a placeholder. */
    public int getPlaceholderCount() {
        int n = 0;
        while (n < placeholders.length && placeholders[n] != 0) {
            n++;
        }
        return n;
    }

    public boolean hasPlaceholder(int placeholderType) {
        for (int p : placeholders) {
            if (p == placeholderType) {
                return true;
            }
        }
        return false;
    }

    public boolean equals(Object o) {
        return o instanceof LayoutKind && ((LayoutKind) o).type == type && Arrays.equals(((LayoutKind) o).placeholders, placeholders);
    }

    public int hashCode() {
        return type * 31 + Arrays.hashCode(placeholders);
    }
}
