// Stand-in for the platform library's thumbnail writer: paints a source into a PNG held as a clipboard-data property value.
package com.tf.ole.property.thumbnail;

import com.tf.ole.property.variant.PropertyVariant;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class ThumbnailWriter {
    public static PropertyVariant toVariant(ThumbnailSource source) {
        Dimension size = source.getDisplaySize();
        BufferedImage image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            source.paintThumbnail(g);
        } finally {
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new PropertyVariant(PropertyVariant.VT_CF, out.toByteArray());
    }
}
