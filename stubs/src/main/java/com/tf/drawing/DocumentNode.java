// Stand-in for the drawing library: a node of the document tree (page or shape) that colours and styles resolve against.
package com.tf.drawing;

import java.awt.Color;

public interface DocumentNode {
    /** The default colour scheme: background, text, shadow, title, fill, accent, hyperlink, followed. */
    int[] DEFAULT_SCHEME = {0xFFFFFF, 0x000000, 0x808080, 0x000000, 0xBBE0E3, 0x333399, 0x009999, 0x99CC00};

    DocumentBase getDocument();

    /** The colour of a scheme index on this node; pages override with their own scheme. */
    default Color getSchemeColor(int index) {
        return new Color(DEFAULT_SCHEME[Math.floorMod(index, DEFAULT_SCHEME.length)]);
    }
}
