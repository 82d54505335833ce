/*
 * Holds drag state for an OutlineTextEditor: an active flag, an anchor point, start and end
 * indices, and a mode that starts at 2. reset clears the flag and anchor but keeps mode and
 * indices.
 */
package com.tf.show.text;

import java.awt.Point;

class DragState {

    private int mode;
    boolean active;
    public Point anchor;
    int startIndex;
    public int endIndex;

    private final OutlineTextEditor owner;

    DragState(OutlineTextEditor owner){
        this.owner = owner;
        mode = 2;
        active = false;
    }

    public void activate() {
        active = true;
    }

    public void setAnchor(Point anchor) {
        this.anchor = anchor;
    }

    public void reset() {
        active = false;
        anchor = null;
    }

    public void setMode(int mode){
        this.mode = mode;
    }
    public int getMode(){
        return mode;
    }
}
