// Stand-in for the platform viewer, a shape of a slide; PlaceholderObject implements it: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

public interface SlideShape {
    /** The shape's text entity, or null. */
    Object getEntity();
}
