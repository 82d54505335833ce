// Stand-in for the platform viewer, paints a shape from the editor's drawing model: written from the editor's calls.
package com.tf.showviewer.slideview.drawingview;

import com.tf.drawing.DrawingModel;
import com.tf.drawing.ShapePainter;
import com.tf.drawing.ShapeView;

import java.awt.Graphics2D;

/** Paints the shape, and its selection frame when the drawing model has it selected. */
public class DrawingModelPainter implements ShapePainter {
    private final DrawingModel model;

    public DrawingModelPainter(DrawingModel model) {
        this.model = model;
    }

    public void paint(Graphics2D g, ShapeView view) {
        view.paint(g);
        if (model != null && view.getSelectionView() != null && model.getSelection().contains(view.getShape())) {
            view.getSelectionView().paint(g);
        }
    }
}
