/*
 * Declares an empty package-private class with no members besides the default constructor.
 */
package com.tf.show.ui.taskpane;

class SyntheticAccessMarker {

}
