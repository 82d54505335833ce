// Stand-in for the platform library's image writer: writes a picture file with ImageIO (format 0 GIF, 1 JPEG, 2 BMP, 4 PNG).
package com.tf.common.imageutil.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageWriter {
    public static void write(BufferedImage image, String path, int format) throws IOException {
        String name = format == 0 ? "gif" : format == 1 ? "jpg" : format == 2 ? "bmp" : "png";
        BufferedImage out = image;
        if ((format == 1 || format == 2) && image.getType() != BufferedImage.TYPE_INT_RGB) {
            out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, out.getWidth(), out.getHeight());
            g.drawImage(image, 0, 0, null);
            g.dispose();
        }
        if (!ImageIO.write(out, name, new File(path))) {
            throw new IOException("No " + name + " writer for " + path);
        }
    }
}
