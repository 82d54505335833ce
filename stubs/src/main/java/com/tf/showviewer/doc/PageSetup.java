// Stand-in for the platform viewer, the page setup (slide size and orientation): written from the editor's calls.
package com.tf.showviewer.doc;

import java.awt.Dimension;

/** The page setup: slide size in page units (twips, 1440 an inch), PPT's size type and first slide number. */
public class PageSetup {
    private final Dimension size;
    private final int sizeType, flags;

    /** Size types: 0 on-screen show, 1 letter, 2 A4, 3 35mm, 4 overhead, 5 banner, 6 custom; flags: the first slide number. */
    public PageSetup(Dimension size, int sizeType, int flags) {
        this.size = new Dimension(size);
        this.sizeType = sizeType;
        this.flags = flags;
    }

    /** The default page: an on-screen show of 10 x 7.5 inches. */
    public static PageSetup getDefault() {
        return new PageSetup(DocumentDefaults.getInstance().getSize(), 0, 1);
    }

    public Dimension getSize() {
        return new Dimension(size);
    }

    public Dimension getPageSize() {
        return getSize();
    }

    public Dimension getSlideSize() {
        return getSize();
    }

    public boolean isPortrait() {
        return size.height > size.width;
    }

    public int getSizeType() {
        return sizeType;
    }

    public int getFlags() {
        return flags;
    }
}
