// Stand-in for the drawing library: writes shape options into property records.
package com.tf.drawing;

import com.tf.drawing.filter.record.PropertyRecord;

public class OptionWriter {
    /** Boolean property groups: protection, fill style, shadow style. */
    static final int LOCKS = 0x7F, FILL_BOOLEANS = 0x1BF, SHADOW_BOOLEANS = 0x23F;

    /** Sets a flag of a boolean property group together with its "use" bit (16 bits higher). */
    static void setFlag(PropertyRecord prop, int pid, int bit, boolean on) {
        long v = Math.max(0L, prop.getValue(pid)) | (long) bit << 16;
        prop.setProperty(pid, on ? v | bit : v & ~bit);
    }

    /** ORs the flag and use bits into the fill booleans. */
    public static void setFillBits(PropertyRecord prop, int bits) {
        prop.setProperty(FILL_BOOLEANS, Math.max(0L, prop.getValue(FILL_BOOLEANS)) | (bits & 0xFFFFFFFFL));
    }

    /** fFilled. */
    public static void setFilled(PropertyRecord prop, boolean filled) {
        setFlag(prop, FILL_BOOLEANS, 0x10, filled);
    }

    /** fNoFillHitTest: a text box is hit through its empty area. */
    public static void setTextBoxFlag(PropertyRecord prop, boolean textBox) {
        setFlag(prop, FILL_BOOLEANS, 0x1, textBox);
    }

    /** fShadow. */
    public static void setShadowVisible(PropertyRecord prop, boolean visible) {
        setFlag(prop, SHADOW_BOOLEANS, 0x2, visible);
    }

    /** fLockText. */
    public static void setTextLocked(PropertyRecord prop, boolean locked) {
        setFlag(prop, LOCKS, 0x4, locked);
    }
}
