// Stand-in for the drawing library: a shape's picture flags.
package com.tf.drawing;

public class PictureFlags extends ShapeFormat {
    public static final String IMAGE_INDEX = "imageIndex";

    public PictureFlags() {
    }

    /** The picture's index in the document's image store (1-based; 0 is none). */
    public int getImageIndex() {
        return getInt(IMAGE_INDEX);
    }

    public void setImageIndex(int index) {
        setProperty(IMAGE_INDEX, index);
    }
}
