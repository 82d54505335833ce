// Stand-in for the platform viewer, a shape's client data, text, picture, OLE and placeholder records: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.filter.DrawingRecord;
import com.tf.showviewer.filter.record.ShapeRecord;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextDocument;

/** A shape's client data: the shape's text as written to the file, and the picture, OLE and extra records read with it. */
public class ShowClientData implements PictureObject, TextClientData, Cloneable {
    private transient Shape2 shape;
    private ImageInfo imageInfo;
    private ShapeRecord shapeRecord;
    private DrawingRecord dataRecord;
    private boolean autoText;

    public ShowClientData(Shape2 shape) {
        this.shape = shape;
    }

    public TextDocument getDocument() {
        ShapeContent c = shape == null ? null : shape.getContent();
        return c instanceof ImageHolder ? ((ImageHolder) c).getStyleSheet() : null;
    }

    /** The text type of the shape's text; -1 without text. */
    public int getTextType() {
        TextDocument d = getDocument();
        return d == null ? -1 : ((StyleSheet) d).getTextType();
    }

    /** The placeholder atom's values (position, type | size << 8), from the shape's current placeholder data; null when it has none. */
    public ImageInfo getImageInfo() {
        if (shape == null) {
            return imageInfo;
        }
        Object pd = shape.getPlaceholderData();
        if (!(pd instanceof PlaceholderData)) {
            return null;
        }
        PlaceholderData d = (PlaceholderData) pd;
        return new ImageInfo(d.getIndex(), d.getType() | d.getSize() << 8, imageInfo == null ? 0 : imageInfo.getFlags());
    }

    public void setImageInfo(ImageInfo info) {
        imageInfo = info;
    }

    public ShapeRecord getShapeRecord() {
        return shapeRecord;
    }

    public void setShapeRecord(ShapeRecord r) {
        shapeRecord = r;
    }

    public DrawingRecord getDataRecord() {
        return dataRecord;
    }

    public void setDataRecord(DrawingRecord r) {
        dataRecord = r;
    }

    public boolean hasDataRecord() {
        return dataRecord != null;
    }

    /** Whether the file gave the shape interactive (action) data. */
    public boolean hasAutoText() {
        return autoText;
    }

    public void setAutoText(boolean b) {
        autoText = b;
    }

    /** A copy for another shape. */
    public ShowClientData copy(Shape2 owner) {
        try {
            ShowClientData d = (ShowClientData) super.clone();
            d.shape = owner;
            return d;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
