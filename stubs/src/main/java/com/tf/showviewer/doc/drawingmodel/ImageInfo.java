// Stand-in for the platform viewer, where a picture lies in the pictures stream: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

/** The place of a picture's data in the pictures stream, as a coordinate record keeps it. */
public class ImageInfo {
    private final int startOffset, length, flags;

    public ImageInfo(int startOffset, int length, int flags) {
        this.startOffset = startOffset;
        this.length = length;
        this.flags = flags;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getLength() {
        return length;
    }

    public int getFlags() {
        return flags;
    }
}
