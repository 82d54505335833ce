// Stand-in for the platform viewer, fill resources: written from the editor's calls.
package com.tf.showviewer.util;

import com.tf.common.imageutil.ImageData;
import com.tf.showviewer.doc.Slide;

public class FillResourceUtils {
    /** A shape with a picture fill (key: the picture's index) was added (delta 1) or removed (-1). */
    public static void adjustReference(Slide slide, int key, int type, ImageData data, int delta) {
        slide.getDocument().getShapes().addReference(key, delta);
    }
}
