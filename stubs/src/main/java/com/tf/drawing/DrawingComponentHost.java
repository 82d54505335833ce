// Stand-in for the drawing library: a drawing component host (the editor's SlideDocumentEditor implements it).
package com.tf.drawing;

import java.awt.Dimension;

public interface DrawingComponentHost extends com.tf.drawing.handler.HandlerHost, DrawingEditor {
    /** Where a new object of the size (pixels) is placed on the page. */
    ShapeAnchor getDefaultAnchor(Dimension size);

    DrawingModel getDrawingModel();

    /** Paints the areas of the shapes at once. */
    void repaintShapes(IShapeList shapes);

    void handleMouseEvent(DrawingMouseEvent e);

    /** Deletes the selection (the editor's delete, the Delete key's job). */
    void delete();

    /** The text controller editing now, or null. */
    TextController getActiveTextEditor();

    /** The colour scheme of the current page. */
    default StyleSheet getStyleSheet() {
        Drawing d = getCurrentDrawing();
        int[] scheme = DocumentNode.DEFAULT_SCHEME.clone();
        for (int i = 0; d != null && i < scheme.length; i++) {
            scheme[i] = d.getSchemeColor(i).getRGB() & 0xFFFFFF;
        }
        return new StyleSheet(scheme);
    }

    default DrawingControl getSelectionModel() {
        return DrawingControl.of(this);
    }

    /** The drawing pane of this host (the drawing control made for it). */
    default DrawingPane getDrawingPane() {
        return DrawingControl.of(this);
    }
}
