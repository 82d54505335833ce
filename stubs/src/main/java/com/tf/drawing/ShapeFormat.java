// Stand-in for the drawing library: a shape format: a set of format properties with visible/enabled flags.
package com.tf.drawing;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShapeFormat implements Cloneable {
    public static final String VISIBLE = "visible", ENABLED = "enabled", STYLE = "style", STYLE_APPLIED = "styleApplied",
            TYPE = "type";
    private static final Map<String, Object> DEFAULTS = new HashMap<>();
    static {
        DEFAULTS.put(VISIBLE, Boolean.TRUE);
        DEFAULTS.put(ENABLED, Boolean.TRUE);
        DEFAULTS.put(STYLE, 0);
        DEFAULTS.put(STYLE_APPLIED, Boolean.FALSE);
        DEFAULTS.put(TYPE, 0);
    }

    /** The values set on this format; a format with none set is the default one. */
    private Map<String, Object> values = new LinkedHashMap<>();

    public ShapeFormat() {
    }

    /** The value set under the name, else its default. */
    public Object getProperty(Object name) {
        Object v = values.get(name);
        return v != null ? v : defaultValue((String) name);
    }

    public void setProperty(String name, Object value) {
        values.put(name, value);
    }

    public boolean hasProperty(String name) {
        return values.containsKey(name);
    }

    protected Object defaultValue(String name) {
        return DEFAULTS.get(name);
    }

    protected int getInt(String name) {
        Object v = getProperty(name);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    protected double getDouble(String name) {
        Object v = getProperty(name);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    protected boolean getBoolean(String name) {
        return Boolean.TRUE.equals(getProperty(name));
    }

    public boolean isDefault() {
        return values.isEmpty();
    }

    public boolean isVisible() {
        return getBoolean(VISIBLE);
    }

    public void setVisible(boolean b) {
        setProperty(VISIBLE, b);
    }

    public void setEnabled(boolean b) {
        setProperty(ENABLED, b);
    }

    public int getStyle() {
        return getInt(STYLE);
    }

    public void setStyle(int style) {
        setProperty(STYLE, style);
    }

    public void setStyleApplied(boolean b) {
        setProperty(STYLE_APPLIED, b);
    }

    public void setType(int type) {
        setProperty(TYPE, type);
    }

    /** Takes over every value of the other format. */
    public void setValues(ShapeFormat other) {
        values.putAll(other.values);
    }

    public ShapeFormat copy() {
        return (ShapeFormat) clone();
    }

    public Object clone() {
        try {
            ShapeFormat f = (ShapeFormat) super.clone();
            f.values = new LinkedHashMap<>(values);
            return f;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((ShapeFormat) o).values.equals(values);
    }

    public int hashCode() {
        return values.hashCode();
    }

    public String toString() {
        return getClass().getSimpleName() + values;
    }
}
