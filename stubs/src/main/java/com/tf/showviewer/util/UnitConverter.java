// Stand-in for the platform viewer, unit conversion: written from the editor's calls.
package com.tf.showviewer.util;

public class UnitConverter {
    /** Page units (twips) to the file's master units. */
    public static int convert(int value) {
        return ValueConverter.convert(value);
    }
}
