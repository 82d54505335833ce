// Stand-in for the platform library's clip-art listener base: told when the gallery inserts a picture.
package com.tf.xcom.clipart.event;

import java.util.EventListener;

public abstract class ClipArtAdapter implements EventListener {
    public abstract void clipArtInserted(ClipArtEvent e);
}
