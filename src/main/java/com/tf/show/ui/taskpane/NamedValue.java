/*
 * Pairs a display name with an int value; toString returns the name, so a list or combo box shows
 * the name while code reads the value through getValue.
 */
package com.tf.show.ui.taskpane;

class NamedValue {

    private int value;
    private String name;

    public NamedValue(String name, int value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return getName();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
