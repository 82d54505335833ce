// Stand-in for the drawing library: enables and disables the format actions.
package com.tf.drawing;

import javax.swing.ActionMap;

/** Line and shadow formats need a selected shape; fill needs one that is not a line; arrows need a line. */
public class FormatActionStates {
    static final String[] LINE = {"LINECOLOR", "LINESTYLE", "DASHSTYLE", "SHADOWCOLOR", "SHADOWSTYLE", "SHADOWSETTINGS",
        "SHADOWONOFF", "NUDGESHADOWUP", "NUDGESHADOWDOWN", "NUDGESHADOWLEFT", "NUDGESHADOWRIGHT"};

    public static void update(ActionMap map, ShapeSelection shapes) {
        int n = shapes == null ? 0 : shapes.size();
        boolean line = false, area = false;
        for (int i = 0; i < n; i++) {
            int type = shapes.get(i).getShapeType();
            boolean l = type == 20 || type >= 32 && type <= 40;
            line |= l;
            area |= !l;
        }
        DrawingActionStates.disableUnless(map, LINE, n >= 1);
        DrawingActionStates.disableUnless(map, new String[] {"FILLCOLOR"}, area);
        DrawingActionStates.disableUnless(map, new String[] {"ARROWSTYLE"}, line);
    }
}
