// Stand-in for the platform viewer, the pictures of a document: written from the editor's calls.
package com.tf.showviewer.util;

import com.tf.common.imageutil.ImageEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The document's pictures by index (the index a picture fill or picture shape refers to), with the
 * references counted where shapes are added and removed (FillResourceUtils).
 */
public class ImageList {
    private final List<ImageEntry> images = new ArrayList<>();
    private final Map<Integer, Integer> references = new HashMap<>();

    public int getCount() {
        return images.size();
    }

    /** Counts references to a picture up or down. */
    public void addReference(int index, int delta) {
        references.merge(index, delta, Integer::sum);
    }

    /** The number of pictures held (indexes may be empty). */
    public int getShapeCount() {
        int n = 0;
        for (ImageEntry e : images) {
            if (e != null) {
                n++;
            }
        }
        return n;
    }

    public ImageEntry getImage(int index) {
        return index >= 0 && index < images.size() ? images.get(index) : null;
    }
}
