// Stand-in for the platform library's icon loader: a file or class resource, else a blank placeholder of the size asked for.
package com.tf.common.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import javax.imageio.ImageIO;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageLoader {
    /** The image at path (a file, or a resource of cls), or null when there is none. */
    public static BufferedImage read(String path, Class cls) {
        try {
            File f = new File(path);
            if (f.isFile()) {
                return ImageIO.read(f);
            }
            URL url = cls == null ? null : cls.getResource(path.startsWith("/") ? path : "/" + path);
            return url == null ? null : ImageIO.read(url);
        } catch (Exception e) {
            return null;
        }
    }

    /** The placeholder of a missing picture: white with a thin grey outline, w x h. */
    public static BufferedImage blank(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.GRAY);
        g.drawRect(0, 0, w - 1, h - 1);
        g.dispose();
        return img;
    }

    public static Image read(String path, Class cls, int w, int h) {
        BufferedImage img = read(path, cls);
        if (img == null) {
            return blank(w, h);
        }
        return img.getWidth() == w && img.getHeight() == h ? img : img.getScaledInstance(w, h, Image.SCALE_SMOOTH);
    }

    public static Icon loadIcon(String path, Class cls) {
        BufferedImage img = read(path, cls);
        return new ImageIcon(img != null ? img : blank(16, 16));
    }

    /** The normal, rollover and disabled icons of an image scaled to w x h. */
    public static Icon[] load(String path, Class cls, int w, int h) {
        Image img = read(path, cls, w, h);
        ImageIcon normal = new ImageIcon(img);
        return new Icon[] {normal, normal, new ImageIcon(GrayFilter.createDisabledImage(img))};
    }
}
