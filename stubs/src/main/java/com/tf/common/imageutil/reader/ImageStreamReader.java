// Stand-in for the platform library's image stream reader: decodes image bytes with ImageIO.
package com.tf.common.imageutil.reader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageStreamReader {
    private final byte[] data;

    public ImageStreamReader(byte[] data, int type) {
        this.data = data;
    }

    public BufferedImage readImage() throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) {
            throw new IOException("Unreadable image data");
        }
        return image;
    }
}
