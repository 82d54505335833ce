/*
 * Static slide view that acts as a thumbnail source. getDisplaySize gives the zoomed page size, or
 * 100 by 100 with no zoom, and getScaledDimension fits the page into a 4233 box keeping its aspect
 * ratio. paintThumbnail draws the background, then the master shapes when the slide shows them,
 * then the slide's own shapes, each over the last, and draws nothing without a slide.
 */
package com.tf.show.slideview;

import com.tf.drawing.BackgroundPainter;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContainer;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.ViewParent;
import com.tf.showviewer.slideview.StaticSlideView;
import com.tf.showviewer.util.AppLog;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ThumbnailSlideView extends StaticSlideView implements com.tf.ole.property.thumbnail.ThumbnailSource {
   private static final int DEFAULT_SIZE = 100;
   private static final int MAX_SIZE = 4233;

   public ThumbnailSlideView(Slide slide, ViewParent parent) {
      super(slide, parent);
   }

   public Dimension getDisplaySize() {
      Dimension size = new Dimension(100, 100);
      if(this.zoom != null) {
         size = this.zoom.scale(this.getPageSize());
      }

      return size;
   }

   /**
    * The longer side becomes 4233 and the other is scaled and truncated; e.g. a 960 by 540 page
    * gives factor 4.409375 and 4233 by 2381. A square page takes the wide branch and gives 4233 by
    * 4233.
    */
   public Dimension getScaledDimension() {
      Dimension size = this.getPageSize();
      int width = 4233;
      int height = 4233;
      boolean bIsTall = size.width < size.height;
      if(bIsTall) {
         float fs = (float)height / (float)size.height;
         width = (int)((float)size.width * fs);
      } else {
         float fs = (float)width / (float)size.width;
         height = (int)((float)size.height * fs);
      }

      return new Dimension(width, height);
   }

   public void paintThumbnail(Graphics2D g2) {
      if(this.slide != null) {
         this.paintBackground((Graphics)g2);
         if(AppLog.isEnabled()) {
            g2.fillRect(0, 0, 0, 0);
         }

         if(this.slide.showsMasterShapes()) {
            this.paintMasterShapes((Graphics)g2);
         }

         this.paintSlideShapes((Graphics)g2);
      }
   }

   public void paintBackground(Graphics g) {
      if(g != null && this.slide != null) {
         // The background fills a rectangle of the zoomed page size starting at the origin.
         Dimension size = this.zoom.scale(this.getPageSize());
         Rectangle r1 = new Rectangle(0, 0, size.width, size.height);
         Shape2 master = this.slide.getBackground();
         ShapeContainer origin = null;
         // Temporarily attach an inherited background shape to this slide while painting it.
         if(this.slide.usesMasterBackground()) {
            origin = master.getContainer();
            master.setContainer(this.slide);
         }

         BackgroundPainter.paint((Graphics2D)g, r1, master);
         // The background shape is returned to its earlier container after painting, so the
         // temporary attachment does not last.
         if(origin != null) {
            master.setContainer(origin);
         }

      }
   }
}
