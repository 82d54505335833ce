// Stand-in for the platform library's image utilities: image loading (blank placeholder when absent) and the image file filter.
package com.tf.common.awt;

import com.tf.common.swing.ImageLoader;
import java.awt.Image;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ImageUtils {
    public static Image loadImage(String path, Class cls) {
        BufferedImage img = ImageLoader.read(path, cls);
        return img != null ? img : ImageLoader.blank(400, 300);
    }

    /** Accepts the image files ImageIO can read. */
    public static FileFilter getImageFileFilter() {
        String[] ext = ImageIO.getReaderFileSuffixes();
        StringBuilder sb = new StringBuilder();
        for (String e : ext) {
            sb.append(sb.length() == 0 ? "" : ";").append("*.").append(e);
        }
        return new FileNameExtensionFilter(sb.toString(), ext);
    }
}
