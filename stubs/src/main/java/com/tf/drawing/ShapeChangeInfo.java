// Stand-in for the drawing library: what changed in a shape property.
package com.tf.drawing;

public class ShapeChangeInfo {
    private final PropertyKey key;
    private final Object oldValue, newValue;

    public ShapeChangeInfo(PropertyKey key, Object oldValue, Object newValue) {
        this.key = key;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public PropertyKey getKey() {
        return key;
    }

    public Object getOldValue() {
        return oldValue;
    }
}
