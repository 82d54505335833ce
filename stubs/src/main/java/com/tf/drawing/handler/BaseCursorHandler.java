// Stand-in for the drawing library: sets the cursor for what is under the mouse.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingHost;
import java.awt.Cursor;

/** The cursors of the hit types: resize (clockwise from the top left), rotate, move, adjust. */
public class BaseCursorHandler extends java.awt.event.MouseAdapter {
    protected DrawingHost host;
    protected boolean creationMode;
    protected int[] resizeCursors = {Cursor.NW_RESIZE_CURSOR, Cursor.N_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR,
        Cursor.E_RESIZE_CURSOR, Cursor.SE_RESIZE_CURSOR, Cursor.S_RESIZE_CURSOR, Cursor.SW_RESIZE_CURSOR,
        Cursor.W_RESIZE_CURSOR};
    protected Cursor rotateCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    protected Cursor moveCursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
    protected Cursor adjustCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    public BaseCursorHandler(DrawingHost host) {
        this.host = host;
    }
}
