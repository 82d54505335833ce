// Stand-in for the platform viewer, exports the document's slides as PDF (OpenPDF) or as SVG, painted like the thumbnails.
package com.tf.showviewer.ui;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.documentview.Zoom;
import com.tf.showviewer.slideview.ThumbnailRenderer;
import com.tf.showviewer.util.AppLog;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

public class CommandBridge {
    private final ShowViewerUi pane;

    public CommandBridge(ShowViewerUi pane) {
        this.pane = pane;
    }

    /** Writes the slides into the PDF file dir + name, one page a slide (the slide size in points). */
    public boolean handleCommand(boolean show, String dir, String name) {
        DocumentModel doc = pane.getDocument();
        if (doc == null || doc.getSlideCount() == 0) {
            return false;
        }
        Dimension size = doc.getSlide(0).getPageSize();
        float w = size.width / 20f, h = size.height / 20f;
        Document pdf = new Document(new Rectangle(w, h), 0, 0, 0, 0);
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            PdfWriter writer = PdfWriter.getInstance(pdf, out);
            pdf.open();
            PdfContentByte cb = writer.getDirectContent();
            for (int i = 0; i < doc.getSlideCount(); i++) {
                if (i > 0) {
                    pdf.newPage();
                }
                Graphics2D g = cb.createGraphics(w, h);
                ThumbnailRenderer.paint(g, doc.getSlide(i), pane.getEditor(), (int) w, (int) h);
                g.dispose();
            }
            pdf.close();
            return true;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /** Writes the slides into the SVG file dir + name: each slide a picture, one below the other. */
    public boolean updateCommand(boolean show, String dir, String name) {
        DocumentModel doc = pane.getDocument();
        if (doc == null || doc.getSlideCount() == 0) {
            return false;
        }
        Dimension px = new Zoom(100).scale(doc.getSlide(0).getPageSize());
        int gap = 20, height = doc.getSlideCount() * (px.height + gap);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, name)), StandardCharsets.UTF_8)) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + px.width
                + "\" height=\"" + height + "\">\n");
            for (int i = 0; i < doc.getSlideCount(); i++) {
                ThumbnailRenderer r = new ThumbnailRenderer(doc.getSlide(i), pane.getEditor());
                r.setImageSize(px.width, px.height);
                Image img = r.getImage();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write((BufferedImage) img, "png", png);
                out.write("<image x=\"0\" y=\"" + i * (px.height + gap) + "\" width=\"" + px.width + "\" height=\"" + px.height
                    + "\" href=\"data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"/>\n");
            }
            out.write("</svg>\n");
            return true;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }
}
