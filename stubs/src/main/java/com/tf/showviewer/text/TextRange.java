// Stand-in for the platform viewer, a range of a text (a selection): written from the editor's calls.
package com.tf.showviewer.text;

public class TextRange {
    private final int start, end;

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getMax() {
        return Math.max(start, end);
    }

    public int getLength() {
        return Math.abs(end - start);
    }
}
