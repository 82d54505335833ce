// Stand-in for the drawing library: a record that holds child records.
package com.tf.drawing.filter;

public interface DrawingContainer {
    DrawingRecord getChildByType(int type);

    int getChildCount();

    DrawingRecord[] getChildren();
}
