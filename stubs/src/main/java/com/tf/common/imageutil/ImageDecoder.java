// Stand-in for the platform library's image decoder: decodes GIF, JPEG or PNG bytes with the AWT toolkit (width -1 when it cannot).
package com.tf.common.imageutil;

import java.awt.Image;

import javax.swing.ImageIcon;

public class ImageDecoder {
    private final Image image;

    public ImageDecoder(byte[] data, int type) {
        image = new ImageIcon(data).getImage();
    }

    public Image getImage() {
        return image;
    }
}
