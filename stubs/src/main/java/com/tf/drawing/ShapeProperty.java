// Stand-in for the drawing library: a shape property with its value.
package com.tf.drawing;

public class ShapeProperty {
    private final PropertyKey key;
    private Object value;
    private boolean valueSet;

    public ShapeProperty(PropertyKey key, Object value) {
        this.key = key;
        this.value = value;
        this.valueSet = value != null;
    }

    public PropertyKey getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isValueSet() {
        return valueSet;
    }

    public void setValueSet(boolean set) {
        valueSet = set;
    }

    /** Stores this property on the shape (a value not flagged as set removes it). */
    public void applyTo(Shape2 shape) {
        if (valueSet) {
            shape.setProperty(key, value);
        } else {
            shape.removeProperty(key);
        }
    }
}
