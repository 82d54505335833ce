// Stand-in for the platform viewer, a picture fill: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

import com.tf.common.imageutil.ImageData;

public class ImageFill extends com.tf.drawing.FillFormat implements FillEntity {
    private final int imageIndex;
    private final transient ImageData imageData;

    /** A picture (fill type 3) or texture (2) fill with the picture of the image store index. */
    public ImageFill(int imageIndex, ImageData imageData, int fillType) {
        super(true);
        this.imageIndex = imageIndex;
        this.imageData = imageData;
        setFillType(fillType);
    }

    public ImageData getImageData() {
        return imageData;
    }

    public int getResourceKey() {
        return imageIndex;
    }

    public int getResourceType() {
        return getFillType();
    }

    public ImageData getResourceData() {
        return imageData;
    }
}
