// Stand-in for the platform viewer, the anchor of a shape on a slide: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

import java.awt.Rectangle;

public class SlideAnchor extends com.tf.drawing.RectangleAnchor implements ShapeAnchor {
    public SlideAnchor(Rectangle r) {
        super(r);
    }
}
