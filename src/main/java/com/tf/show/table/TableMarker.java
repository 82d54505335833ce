/*
 * Declares TableMarker, a public class with no members of its own.
 */
package com.tf.show.table;

public class TableMarker {
}
