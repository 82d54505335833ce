// Stand-in for the drawing library: deep copies of shapes.
package com.tf.drawing.util;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.DrawingDocument;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.PictureFlags;
import com.tf.drawing.PropertyKey;
import com.tf.drawing.Shape2;

/**
 * Makes copied shapes carry the resources they point to: a picture's bytes go with the copy under PICTURE,
 * so that pasting into another document can add them to that document's pictures.
 */
public class DrawingCopyUtils {
    public static final PropertyKey PICTURE = new PropertyKey("Copy", "Picture");

    public static void deepCopy(DrawingShape shape, Object document) {
        if (!(shape instanceof Shape2) || !(document instanceof DrawingDocument)) {
            return;
        }
        Shape2 s = (Shape2) shape;
        PictureFlags pf = s.getPictureFlags();
        ImageData img = pf == null ? null : ((DrawingDocument) document).getImage(pf.getImageIndex());
        if (img != null) {
            s.setProperty(PICTURE, img);
        }
        if (s instanceof GroupShape) {
            IShapeList l = ((GroupShape) s).getShapeList();
            for (int i = 0; i < l.size(); i++) {
                deepCopy(l.get(i), document);
            }
        }
    }

    public static void deepCopyAll(IShapeList shapes, Object document) {
        for (int i = 0; shapes != null && i < shapes.size(); i++) {
            deepCopy(shapes.get(i), document);
        }
    }
}
