// Stand-in for the platform viewer, a view of a text layout: written from the editor's calls.
package com.tf.showviewer.text.view;

import java.awt.Color;

public interface TextView {
    int getLineCount();

    void relayout();

    void resize(int width, int height);

    /** While highlighted the text paints in the highlight colour. */
    void setHighlighted(boolean highlighted);

    void setHighlightColor(Color color);
}
