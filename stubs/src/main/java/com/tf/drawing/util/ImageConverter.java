// Stand-in for the drawing library: image type conversion.
package com.tf.drawing.util;

import com.tf.common.imageutil.DxImage;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;
import javax.imageio.ImageIO;

/** PPT's picture types: 2 EMF, 3 WMF, 4 PICT, 5 JPEG, 6 PNG, 7 DIB; 0 unknown. */
public class ImageConverter {
    private static final int PNG = 6;

    /** The picture type of an image format name or file extension. */
    public static int toImageType(String format) {
        String f = format == null ? "" : format.toLowerCase(Locale.ROOT);
        f = f.substring(f.lastIndexOf('.') + 1);
        switch (f) {
            case "emf": return 2;
            case "wmf": return 3;
            case "pict": case "pct": return 4;
            case "jpg": case "jpeg": case "jfif": return 5;
            case "png": return PNG;
            case "bmp": case "dib": return 7;
            default: return 0;
        }
    }

    /** The image as PNG; the image itself when it cannot be decoded. */
    public static DxImage convert(DxImage image) throws IOException {
        BufferedImage img = image == null ? null : image.getImage();
        if (img == null) {
            return image;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new DxImage(out.toByteArray(), PNG);
    }
}
