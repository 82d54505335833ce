// Stand-in for the drawing library: the whole drawing document with its resources (images).
package com.tf.drawing;

import java.util.ArrayList;
import java.util.List;

import com.tf.common.imageutil.DxImage;
import com.tf.common.imageutil.ImageData;

public interface DrawingDocument extends DocumentBase {
    /** The document's pictures. */
    ImageStore getImageStore();

    /** The picture of an image index (see ImageStore), or null. */
    default ImageData getImage(int index) {
        return getImageStore().get(index);
    }

    /** The document holds its resources itself. */
    default DrawingDocument getResourceManager() {
        return this;
    }

    /** Pictures by index; indexes start at 1 as PPT's picture ids do. */
    class ImageStore {
        private final List<DxImage> images = new ArrayList<>();

        public int add(DxImage image) {
            images.add(image);
            return images.size();
        }

        public DxImage get(int index) {
            return index >= 1 && index <= images.size() ? images.get(index - 1) : null;
        }

        public int size() {
            return images.size();
        }
    }
}
