// Stand-in for the platform viewer, the slide show setup (type, loop, range, advance) kept in the slide show settings atom (1025): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class ShowSetup extends BackgroundRecord {
    /** 0 presented by a speaker, 1 browsed by an individual, 2 browsed at a kiosk. */
    public void setShowType(int type) {
        set(0x10, type == 1);
        set(0x20, type == 2);
    }

    /** Bits: 1 loop until Esc, 2 show without narration, 4 show without animation. */
    public void setLoopOption(int option) {
        set(0x80, (option & 1) != 0);
        set(0x40, (option & 2) != 0);
        set(0x02, (option & 4) != 0);
    }

    /** 0 advances manually, otherwise by the slide timings. */
    public void setAdvanceOption(int option) {
        set(0x01, option != 0);
    }

    public void setUseRange(boolean useRange) {
        set(0x04, useRange);
    }

    public void setStartSlide(int slide) {
        startSlide = slide;
        used = true;
    }

    public void setEndSlide(int slide) {
        endSlide = slide;
        used = true;
    }

    public int getShowType() {
        return (flags & 0x10) != 0 ? 1 : (flags & 0x20) != 0 ? 2 : 0;
    }

    public int getLoopOption() {
        return ((flags & 0x80) != 0 ? 1 : 0) | ((flags & 0x40) != 0 ? 2 : 0) | ((flags & 0x02) != 0 ? 4 : 0);
    }

    public int getAdvanceOption() {
        return flags & 0x01;
    }

    public boolean isUseRange() {
        return (flags & 0x04) != 0;
    }

    public int getStartSlide() {
        return startSlide;
    }

    public int getEndSlide() {
        return endSlide;
    }

    private void set(int bit, boolean on) {
        flags = on ? flags | bit : flags & ~bit;
        used = true;
    }
}
