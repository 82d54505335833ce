// Stand-in for the platform library's picture data: encoded bytes, image type, the scale it is drawn at and its decoded image.
package com.tf.common.imageutil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageData implements ImageEntry {
    protected byte[] data;
    protected int type;
    private float scale = 1f;
    private BufferedImage image;
    private boolean decoded;

    public ImageData(byte[] data, int type) {
        this.data = data;
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** The decoded picture, or null when the bytes are in a format ImageIO cannot read (e.g. a metafile). */
    public synchronized BufferedImage getImage() {
        if (!decoded) {
            decoded = true;
            try {
                image = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
            } catch (IOException e) {
                image = null;
            }
        }
        return image;
    }
}
