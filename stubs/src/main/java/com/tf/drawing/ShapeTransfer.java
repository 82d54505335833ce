// Stand-in for the drawing library: data flavours for shape transfer.
package com.tf.drawing;

import java.awt.datatransfer.DataFlavor;

public class ShapeTransfer {
    /** A ShapeList in the same virtual machine (handed over as it is, not serialized). */
    public static final DataFlavor SHAPE_LIST_FLAVOR = localFlavor();

    private static DataFlavor localFlavor() {
        try {
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + ShapeList.class.getName(), "Shapes",
                    ShapeList.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
