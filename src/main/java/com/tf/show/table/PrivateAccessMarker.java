package com.tf.show.table;

/**
 * A marker to publish inner classes without showing their constructors.
 * 
 */
class PrivateAccessMarker {
	// There is no public constructor of  <code>PrivateAccessMarker</code>.
}
