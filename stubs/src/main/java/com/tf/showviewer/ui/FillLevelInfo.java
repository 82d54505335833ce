// Stand-in for the platform viewer, the fill level of the selected table cells: default, medium or high, or none.
package com.tf.showviewer.ui;

public class FillLevelInfo implements TableToolbarState {
    private int level;

    public void clear() {
        level = 0;
    }

    public void setDefault() {
        level = 1;
    }

    public void setMedium() {
        level = 2;
    }

    public void setHigh() {
        level = 3;
    }

    /** The three buttons also show the vertical alignment of the cells: top, middle, bottom. */
    public void setTopAligned(boolean on) {
        set(1, on);
    }

    public void setMiddleAligned(boolean on) {
        set(2, on);
    }

    public void setBottomAligned(boolean on) {
        set(3, on);
    }

    private void set(int l, boolean on) {
        if (on) {
            level = l;
        } else if (level == l) {
            level = 0;
        }
    }

    public boolean isStyle1Selected() {
        return level == 1;
    }

    public boolean isStyle2Selected() {
        return level == 2;
    }

    public boolean isStyle3Selected() {
        return level == 3;
    }
}
