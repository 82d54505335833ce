// Stand-in for the drawing library: creates the text views of text shapes.
package com.tf.drawing;

public interface TextViewProvider {
    /** Gives the view of a text shape its text controller. */
    void createTextView(TextShape drawing, DrawingView parent);
}
