// Stand-in for the drawing library: inserts images and shapes into a drawing.
package com.tf.drawing;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import com.tf.common.imageutil.DxImage;
import com.tf.common.imageutil.ImageData;
import com.tf.drawing.handler.ShapeListEdit;
import com.tf.drawing.undo.UndoSupport;
import com.tf.drawing.util.DrawingCopyUtils;

public class DrawingInserter {
    /** PPT's picture type of PNG data. */
    static final int PNG = 6;

    /** Adds the image to the document's pictures and a picture shape of its size to the current page. */
    public static void insert(DrawingComponentHost host, Image image, boolean select, boolean repaint) {
        Drawing page = host.getCurrentDrawing();
        DrawingDocument doc = host.getDocument();
        if (page == null || doc == null || image == null) {
            return;
        }
        Image loaded = new ImageIcon(image).getImage();
        int w = Math.max(1, loaded.getWidth(null)), h = Math.max(1, loaded.getHeight(null));
        BufferedImage buf = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = buf.createGraphics();
        g.drawImage(loaded, 0, 0, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(buf, "png", out);
        } catch (IOException e) {
            return;
        }
        PictureFlags pf = new PictureFlags();
        pf.setImageIndex(doc.getImageStore().add(new DxImage(out.toByteArray(), PNG)));
        Shape2 s = page.createShape(75, false, false);
        s.setPictureFlags(pf);
        s.setContentType(Shape2.CONTENT_PICTURE);
        s.setAnchor(host.getDefaultAnchor(new Dimension(w, h)));
        add(host, page, new ShapeList(java.util.List.of(s)), select, repaint);
    }

    /**
     * Pastes copies of the shapes onto the current page and selects them; the shapes (the clipboard's) move by dx, dy
     * page units, so each paste lands further on.
     */
    public static void insert(DrawingComponentHost host, ShapeList shapes, int dx, int dy) {
        Drawing page = host.getCurrentDrawing();
        if (page == null || shapes == null) {
            return;
        }
        ShapeList copies = new ShapeList();
        for (Shape2 s : shapes) {
            Rectangle r = s.getBounds();
            r.translate(dx, dy);
            s.setBounds(r);
            copies.add(s.copy());
        }
        add(host, page, copies, true, true);
    }

    /**
     * Puts the shapes on top of the page (one undo step), optionally as the only selected shapes (the listeners are
     * told, so the commands follow the new selection), and paints them.
     */
    static void add(DrawingComponentHost host, Drawing page, ShapeList shapes, boolean select, boolean repaint) {
        UndoSupport u = host.getUndoSupport();
        if (u != null) {
            u.watch(page);
        }
        if (select) {
            page.getShapeList().getShapeList().setSelected(false);
        }
        DrawingDocument doc = host.getDocument();
        for (Shape2 s : shapes) {
            s.setContainer(page);
            s.setManager(page);
            adopt(s, page, doc);
            s.setSelected(select);
            page.getShapeList().add(s);
        }
        if (u != null) {
            u.addEdit(new ShapeListEdit(host, page, shapes, 4));
        }
        if (repaint) {
            host.repaintShapes(shapes);
        }
        if (select) {
            host.getSelectionModel().update();
        }
    }

    /** The shape and its children belong to the page; a picture a copy carries joins the document's pictures. */
    static void adopt(Shape2 s, Drawing page, DrawingDocument doc) {
        s.setDocument(page);
        Object p = s.getProperty(DrawingCopyUtils.PICTURE);
        PictureFlags pf = s.getPictureFlags();
        if (p instanceof ImageData && pf != null && doc != null && doc.getImage(pf.getImageIndex()) != p) {
            ImageData img = (ImageData) p;
            pf.setImageIndex(doc.getImageStore().add(img instanceof DxImage ? (DxImage) img : new DxImage(img.getData(), img.getType())));
        }
        IShapeList children = s instanceof GroupShape ? ((GroupShape) s).getShapeList() : null;
        for (int i = 0; children != null && i < children.size(); i++) {
            adopt(children.get(i), page, doc);
        }
    }
}
