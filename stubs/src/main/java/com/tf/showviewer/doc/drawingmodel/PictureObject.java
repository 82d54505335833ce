// Stand-in for the platform viewer, the picture side of a shape's client data; ShowClientData implements it: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

public interface PictureObject {
    ImageInfo getImageInfo();

    /** The OLE object's record. */
    com.tf.showviewer.filter.record.ShapeRecord getShapeRecord();

    /** The extra data record kept from the file. */
    com.tf.drawing.filter.DrawingRecord getDataRecord();

    boolean hasDataRecord();
}
