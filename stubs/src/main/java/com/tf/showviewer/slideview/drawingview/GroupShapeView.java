// Stand-in for the platform viewer, the view of a group shape: written from the editor's calls.
package com.tf.showviewer.slideview.drawingview;

import com.tf.drawing.GroupShape;
import com.tf.drawing.ViewContext;

public class GroupShapeView extends DrawingView {
    public GroupShapeView(GroupShape group, ViewContext context) {
        super(group, context);
    }
}
