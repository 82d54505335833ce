// Stand-in for the platform viewer, default values of new documents: written from the editor's calls.
package com.tf.showviewer.doc;

import java.awt.Dimension;

/** Values new documents start with. */
public class DocumentDefaults {
    private static final DocumentDefaults INSTANCE = new DocumentDefaults();
    /** 10 x 7.5 inches in twips, PPT's on-screen show size. */
    private final Dimension size = new Dimension(14400, 10800);

    public static DocumentDefaults getInstance() {
        return INSTANCE;
    }

    /** The page size of new documents in twips. */
    public Dimension getSize() {
        return new Dimension(size);
    }
}
