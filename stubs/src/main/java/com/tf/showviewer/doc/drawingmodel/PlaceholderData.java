// Stand-in for the platform viewer, a shape's placeholder data (type, index): written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

/** A placeholder's type (PPT placeholder id: 13 title, 14 body, 15 centre title ...), its position in the layout and its size. */
public class PlaceholderData {
    private final int type, index, size;

    public PlaceholderData(int type, int index, int size) {
        this.type = type;
        this.index = index;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }

    /** The text type of the text of a placeholder type: 0 title, 1 body, 2 notes, 5 subtitle, 6 centre title, 4 other. */
    public static int textTypeOf(int placeholderType) {
        switch (placeholderType) {
        case 1: case 13: case 17: return 0;
        case 2: case 14: case 18: return 1;
        case 6: case 12: return 2;
        case 3: case 15: return 6;
        case 4: case 16: return 5;
        default: return 4;
        }
    }
}
