// Stand-in for the drawing library: a shape property key (namespace and name) with its default value.
package com.tf.drawing;

public class PropertyKey implements GridKey {
    private final String space, name;
    private final Object defaultValue;

    public PropertyKey(String space, String name) {
        this(space, name, null);
    }

    public PropertyKey(String space, String name, Object defaultValue) {
        this.space = space;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public boolean equals(Object o) {
        return o instanceof PropertyKey && ((PropertyKey) o).space.equals(space) && ((PropertyKey) o).name.equals(name);
    }

    public int hashCode() {
        return space.hashCode() * 31 + name.hashCode();
    }

    public String toString() {
        return space + "." + name;
    }
}
