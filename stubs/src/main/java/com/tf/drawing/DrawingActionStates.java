// Stand-in for the drawing library: enables and disables the drawing actions.
package com.tf.drawing;

import javax.swing.Action;
import javax.swing.ActionMap;

/** The caller enables every action first; these only disable what the selection does not allow. */
public class DrawingActionStates {
    static final String[] ORDER = {"BRINGTOFRONT", "BRINGFORWARD", "SENDTOBACK", "SENDBACKWARD", "NUDGEUP", "NUDGEDOWN",
        "NUDGELEFT", "NUDGERIGHT", "NUDGEUPSLIGHTLY", "NUDGEDOWNSLIGHTLY", "NUDGELEFTSLIGHTLY", "NUDGERIGHTSLIGHTLY"};
    static final String[] ALIGN = {"ALIGNLEFT", "ALIGNCENTER", "ALIGNRIGHT", "ALIGNTOP", "ALIGNMIDDLE", "ALIGNBOTTOM"};
    static final String[] DISTRIBUTE = {"DISTRIBUTEHORIZONTALLY", "DISTRIBUTEVERTICALLY"};
    static final String[] TURN = {"ROTATELEFT90", "ROTATERIGHT90", "FLIPHORIZONTAL", "FLIPVERTICAL"};
    static final String[] INSERT = {"LINE", "ARROW", "RECTANGLE", "OVAL", "TEXTBOX", "VERTICALTEXTBOX", "WORDART", "CLIPART", "PICTURE"};

    /** Group needs two shapes, ungroup a group, align two, distribute three; order, nudge, turn and defaults need one (no table for turning); add text one that is not a group or table. */
    public static void update(ActionMap map, ShapeSelection shapes) {
        int n = shapes == null ? 0 : shapes.size();
        boolean group = false, table = false;
        for (int i = 0; i < n; i++) {
            Shape2 s = shapes.get(i);
            table |= s.isTableBased();
            group |= s instanceof GroupShape && !s.isTableBased();
        }
        disableUnless(map, new String[] {"GROUP"}, n >= 2);
        disableUnless(map, new String[] {"UNGROUP"}, group);
        disableUnless(map, ORDER, n >= 1);
        disableUnless(map, ALIGN, n >= 2);
        disableUnless(map, DISTRIBUTE, n >= 3);
        disableUnless(map, TURN, n >= 1 && !table);
        disableUnless(map, new String[] {"SETAUTOSHAPEDEFAULTS"}, n == 1 && !table);
        disableUnless(map, new String[] {"ADDTEXT"}, n == 1 && !(shapes.get(0) instanceof GroupShape));
    }

    public static void disableShapeActions(ActionMap map) {
        for (String[] names : new String[][] {{"GROUP", "UNGROUP", "SETAUTOSHAPEDEFAULTS"}, ORDER, ALIGN, DISTRIBUTE, TURN}) {
            disableUnless(map, names, false);
        }
    }

    public static void disableInsertActions(ActionMap map) {
        disableUnless(map, INSERT, false);
    }

    /** Disables the named actions unless allowed (never enables). */
    static void disableUnless(ActionMap map, String[] names, boolean allowed) {
        for (int i = 0; !allowed && i < names.length; i++) {
            Action a = map.get(names[i]);
            if (a != null) {
                a.setEnabled(false);
            }
        }
    }
}
