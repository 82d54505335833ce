// Stand-in for the platform viewer, a slide's transition (1017): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class TransitionRecord extends SlideShowSlideInfoAtom {
    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /** 0 slow, 1 medium, 2 fast. */
    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /** The low byte of the flags: 0x01 advance on click, 0x04 hidden, 0x10 sound. */
    public int getClickFlags() {
        return flags & 0xFF;
    }

    public void setClickFlags(int value) {
        flags = flags & 0xFF00 | value & 0xFF;
    }

    /** The high byte of the flags: 0x04 advance after the time. */
    public int getAdvanceFlags() {
        return flags >> 8 & 0xFF;
    }

    public void setAdvanceFlags(int value) {
        flags = flags & 0xFF | (value & 0xFF) << 8;
    }

    /** Milliseconds before advancing. */
    public int getAdvanceTime() {
        return slideTime;
    }

    public void setAdvanceTime(int millis) {
        slideTime = millis;
    }
}
