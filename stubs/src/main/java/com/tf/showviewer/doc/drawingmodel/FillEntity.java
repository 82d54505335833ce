// Stand-in for the platform viewer, a fill that refers to an image entity; ImageFill implements it: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

/** A fill that uses a picture of the document's image store. */
public interface FillEntity {
    /** The index of the picture in the image store. */
    int getResourceKey();

    /** The fill type (2 texture, 3 picture). */
    int getResourceType();

    com.tf.common.imageutil.ImageData getResourceData();
}
