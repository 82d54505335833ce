/*
 * An empty package-private class with no members.
 */
package com.tf.show.table;

class TablePlaceholder {
}
