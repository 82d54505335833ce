// Stand-in for the platform viewer, creates records by record type and converts colours: written from the editor's calls.
package com.tf.showviewer.filter;

import com.tf.drawing.filter.DrawingRecord;

public class AtomFactory extends RecordFactory {
    public static DrawingRecord createAtom(int type) {
        return create(type);
    }

    /** PPT's colour value of a text colour (0x00BBGGRR, or 0x08000000 | scheme index). */
    public static int convertColor(long color) {
        return toColorValue(color);
    }
}
