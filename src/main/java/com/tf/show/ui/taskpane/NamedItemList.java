/*
 * Pairs a display name and an integer id with a Vector of items, and toString returns the name so
 * lists show the group by name. The Vector is kept by reference, so changes made through the
 * caller's reference appear here too.
 */
package com.tf.show.ui.taskpane;

import java.util.Vector;

class NamedItemList {

    private Vector items;
    private String name;
    private int id = 0;

    public NamedItemList(String name, int id, Vector items) {
        this.name = name;
        this.id = id;
        this.items = items;
    }

    public String toString() {
        return getName();
    }

    public Vector getItems() {
        return items;
    }

    public void setItems(Vector items) {
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }
}
