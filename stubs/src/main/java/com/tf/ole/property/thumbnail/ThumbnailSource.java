// Stand-in for the platform library's thumbnail source: something that paints itself as a document thumbnail.
package com.tf.ole.property.thumbnail;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface ThumbnailSource {
    /** The size painted by paintThumbnail, in pixels. */
    Dimension getDisplaySize();

    void paintThumbnail(Graphics2D g);
}
