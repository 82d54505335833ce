/*
 * Declares TableUnused, a package-private class with no members of its own.
 */
package com.tf.show.table;

class TableUnused {
}
