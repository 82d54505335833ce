// Stand-in for the platform viewer, a shape of a slide (placeholder, text box, picture ...): written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContent;

/** A shape of a slide: a placeholder when it has placeholder data, else a text box, autoshape, freeform (its points) or picture. */
public class PlaceholderObject extends com.tf.drawing.PolyShape implements SlideShape {

    public PlaceholderObject() {
        this(1);
    }

    public PlaceholderObject(int shapeType) {
        super(shapeType);
        setClientData(new ShowClientData(this));
    }

    /** The placeholder type (PPT placeholder id), 0 when the shape is no placeholder. */
    public int getPlaceholderType() {
        Object d = getPlaceholderData();
        return d instanceof PlaceholderData ? ((PlaceholderData) d).getType() : 0;
    }

    /** The placeholder's position in the layout, -2 when the shape is no placeholder. */
    public int getPlaceholderId() {
        Object d = getPlaceholderData();
        return d instanceof PlaceholderData ? ((PlaceholderData) d).getIndex() : -2;
    }

    public boolean isFilled() {
        return getFill() != null && getFill().isVisible();
    }

    public Object getEntity() {
        return getContent();
    }

    /** The text content is bound to this shape, so its text frame follows the shape. */
    public void setContent(ShapeContent content) {
        super.setContent(content);
        if (content instanceof TextContent) {
            ((TextContent) content).setShape(this);
        }
    }

    /** A copy with its own text and client data. */
    public Shape2 copy() {
        PlaceholderObject s = (PlaceholderObject) super.copy();
        if (getContent() instanceof TextContent) {
            s.setContent(((TextContent) getContent()).copy());
        }
        if (getClientData() instanceof ShowClientData) {
            s.setClientData(((ShowClientData) getClientData()).copy(s));
        }
        return s;
    }
}
