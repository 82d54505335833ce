// Stand-in for the platform viewer, an animation effect of a shape (id, order, timing) over its animation info atom: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class FilterRecord implements Cloneable {
    private ActionRecord atom;

    /** The effect kept in the shape's animation atom (4081). */
    public FilterRecord(ActionRecord atom) {
        this.atom = atom;
    }

    /** The animation info atom the effect is kept in, as the file gets it. */
    public ActionRecord getRecord() {
        return atom;
    }

    /** The animation effect. */
    public int getId() {
        return atom.get(21, 1);
    }

    /** The order of the effect on its slide. */
    public int getPosition() {
        return atom.get(16, 2);
    }

    public void setPosition(int position) {
        atom.set(16, 2, position);
    }

    /** The effect starts by itself, after its delay, instead of on a click. */
    public boolean isTimed() {
        return (atom.get(4, 4) & 0x4) != 0;
    }

    public void setTimed(boolean timed) {
        int f = atom.get(4, 4);
        atom.set(4, 4, timed ? f | 0x4 : f & ~0x4);
    }

    public Object clone() {
        try {
            FilterRecord r = (FilterRecord) super.clone();
            r.atom = (ActionRecord) atom.clone();
            return r;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
