// Stand-in for the platform viewer, saves a presentation as HTML: written from the editor's calls.
package com.tf.showviewer.common;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.slideview.ThumbnailRenderer;
import com.tf.showviewer.util.AppLog;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.imageio.ImageIO;

/**
 * Writes the presentation as a web page: dir/name (one page listing the slides) and a folder
 * "name without extension_files" with one PNG picture a slide. Status 101 when written, 103 not.
 */
public class SaveHtmlTask implements Runnable {
    private static final int WIDTH = 960;
    private final IShowApplication app;
    private final File page;
    private File folder;
    private int status = 103;

    public SaveHtmlTask(IShowApplication app, String dir, String fileName) {
        this.app = app;
        page = new File(dir, fileName);
    }

    /** Makes the pictures' folder. */
    public void prepare() {
        String name = page.getName();
        int dot = name.lastIndexOf('.');
        folder = new File(page.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_files");
        folder.mkdirs();
    }

    public void run() {
        DocumentModel doc = app.getDocument();
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>");
        html.append(escape(doc.getFileName())).append("</title></head>\n<body>\n");
        try {
            for (int i = 0; i < doc.getSlideCount(); i++) {
                Slide slide = doc.getSlide(i);
                Dimension size = slide.getPageSize();
                int h = WIDTH * size.height / size.width;
                BufferedImage img = new BufferedImage(WIDTH, h, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                ThumbnailRenderer.paint(g, slide, null, WIDTH, h);
                g.dispose();
                String pic = "slide" + (i + 1) + ".png";
                ImageIO.write(img, "png", new File(folder, pic));
                html.append("<p><img src=\"").append(escape(folder.getName())).append('/').append(pic)
                        .append("\" width=\"").append(WIDTH).append("\" alt=\"Slide ").append(i + 1).append("\"></p>\n");
            }
            html.append("</body></html>\n");
            try (Writer w = Files.newBufferedWriter(page.toPath(), StandardCharsets.UTF_8)) {
                w.write(html.toString());
            }
            status = 101;
        } catch (IOException e) {
            AppLog.logException(e);
            status = 103;
        }
    }

    public int getStatus() {
        return status;
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
