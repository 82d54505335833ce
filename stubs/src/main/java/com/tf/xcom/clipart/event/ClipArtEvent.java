// Stand-in for the platform library's clip-art event: the picture chosen in the gallery, its bytes and format (the file extension).
package com.tf.xcom.clipart.event;

import java.util.EventObject;

public class ClipArtEvent extends EventObject {
    private final byte[] imageData;
    private final String format;

    public ClipArtEvent(Object source, byte[] imageData, String format) {
        super(source);
        this.imageData = imageData;
        this.format = format;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public String getFormat() {
        return format;
    }
}
