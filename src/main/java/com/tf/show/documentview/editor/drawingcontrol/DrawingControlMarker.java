/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tf.show.documentview.editor.drawingcontrol;

class DrawingControlMarker {
    
}
