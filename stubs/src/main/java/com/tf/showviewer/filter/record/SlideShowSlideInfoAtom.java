// Stand-in for the platform viewer, the slide show slide info atom (1017), transition: written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class SlideShowSlideInfoAtom extends SelfWritingRecord {
    protected int slideTime;
    protected int soundRef;
    /** Effect 0 with direction 2 is no transition, as the editor's transition card lists it; 0 is Cut. */
    protected int direction = 2;
    protected int effect;
    protected int flags = 0x01;
    protected int speed = 2;

    /** No effect, advance on a click. */
    public SlideShowSlideInfoAtom() {
        getHeader().setType(1017);
        setLength(16);
    }

    /** PPT's layout: advance time, sound, direction, effect, flags, speed, 3 unused bytes. */
    public void writeData(OutputStream out) {
        Rec.i32(out, slideTime);
        Rec.i32(out, soundRef);
        Rec.u8(out, direction);
        Rec.u8(out, effect);
        Rec.u16(out, flags);
        Rec.u8(out, speed);
        Rec.u8(out, 0);
        Rec.u16(out, 0);
    }

    public void readData(byte[] b, int off, int len) {
        slideTime = Rec.i32(b, off);
        soundRef = Rec.i32(b, off + 4);
        direction = Rec.u8(b, off + 8);
        effect = Rec.u8(b, off + 9);
        flags = Rec.u16(b, off + 10);
        speed = Rec.u8(b, off + 12);
    }

    public boolean isHidden() {
        return (flags & 0x04) != 0;
    }

    public void setHidden(boolean hidden) {
        flags = hidden ? flags | 0x04 : flags & ~0x04;
    }
}
