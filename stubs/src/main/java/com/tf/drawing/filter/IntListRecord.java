// Stand-in for the drawing library: an int list as the complex value of a shape property.
package com.tf.drawing.filter;

public class IntListRecord extends PropertyArray {
    /** The list for property id, holding the values in order. */
    public IntListRecord(int id, Integer[] list) {
        for (Integer v : list) {
            values.add(v);
        }
    }
}
