// Stand-in for the drawing library: the document model the drawing writers work on.
package com.tf.drawing;

import java.awt.Color;

public interface DocumentBase {
    default Color getSchemeColor(int index) {
        return new Color(DocumentNode.DEFAULT_SCHEME[Math.floorMod(index, DocumentNode.DEFAULT_SCHEME.length)]);
    }
}
