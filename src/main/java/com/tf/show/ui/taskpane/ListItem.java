package com.tf.show.ui.taskpane;

/**
 * An entry of a task-pane list: the label it shows, an index (e.g. a transition effect code) and a
 * value (e.g. the effect's direction).
 */
class ListItem {

    private final String label;
    private final int index;
    private final int value;

    ListItem(String label, int index, int value) {
        this.label = label;
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public int getValue() {
        return value;
    }

    /**
     * Lists show the label.
     */
    public String toString() {
        return label;
    }
}
