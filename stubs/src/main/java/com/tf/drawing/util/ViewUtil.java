// Stand-in for the drawing library: view helpers.
package com.tf.drawing.util;

import com.tf.drawing.ContainerView;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextHandle;
import java.awt.Component;

public class ViewUtil {
    /** Lays out the text of every shape the page view shows again and repaints it. */
    public static void relayout(ContainerView pageView) {
        ShapeContainer page = pageView.getGroup();
        IShapeList l = page == null ? null : page.getShapeList();
        for (int i = 0; l != null && i < l.size(); i++) {
            ShapeView v = pageView.findShapeView(l.get(i));
            TextHandle t = v == null ? null : v.getTextHandle();
            if (t != null) {
                t.updateLayout();
            }
        }
        Component c = pageView.getComponent();
        if (c != null) {
            c.repaint();
        }
    }
}
