// Stand-in for the platform viewer, a page of the presentation; Slide implements it: written from the editor's calls.
package com.tf.showviewer.doc;

import com.tf.drawing.ShapeList;
import com.tf.showviewer.text.TextStyle;

public interface SlideSheet {
    /** The master text style of the text type and indent level that texts of this page fall back on. */
    TextStyle getMasterStyle(int textType, int level);

    ShapeList getShapeModel();
}
