// Stand-in for the platform library's property value: an OLE variant type and its value.
package com.tf.ole.property.variant;

public class PropertyVariant {
    /** Clipboard data (a thumbnail). */
    public static final int VT_CF = 71;
    private final int type;
    private final Object value;

    public PropertyVariant(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
