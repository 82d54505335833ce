// Stand-in for the drawing library: data flavours for shape transfer.
package com.tf.drawing;

import java.awt.datatransfer.DataFlavor;

public class ShapeTransfer {
    /** A ShapeList in the same virtual machine. */
    public static final DataFlavor SHAPE_LIST_FLAVOR = new DataFlavor(ShapeList.class, "Shapes");
}
