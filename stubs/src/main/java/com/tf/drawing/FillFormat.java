// Stand-in for the drawing library: a fill format.
package com.tf.drawing;

public class FillFormat extends FillStyle {
    public static final String LEVEL = "level";

    public FillFormat() {
    }

    public FillFormat(boolean visible) {
        setVisible(visible);
    }

    /** The vertical level of a table cell this fill belongs to (PPT text anchor code; 0 top), see CellAttribute. */
    public int getLevel() {
        return getInt(LEVEL);
    }

    public void setLevel(int level) {
        setProperty(LEVEL, level);
    }
}
