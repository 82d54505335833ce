// Stand-in for the drawing library: the view of one item (shape) on a page.
package com.tf.drawing;

public interface ItemView extends GraphicElement {
    Shape2 getShape();

    /** The selection frame of this view (its handles and its active state). */
    SelectionView getSelectionView();
}
