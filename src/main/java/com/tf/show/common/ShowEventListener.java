/*
 * Adds no members; implementers are TextEventListeners under this type name.
 */
package com.tf.show.common;

import com.tf.showviewer.text.event.TextEventListener;

public interface ShowEventListener extends TextEventListener {}
