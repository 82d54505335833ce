// Stand-in for the platform library's drawing picture: the image data a drawing document's image store keeps.
package com.tf.common.imageutil;

public class DxImage extends ImageData {
    public DxImage(byte[] data, int type) {
        super(data, type);
    }
}
