package com.tf.show.ui.taskpane;

/**
 * Marker type for the package-level constructors of the handler classes.
 */
class SyntheticAccessTag {

}
