// Stand-in for the drawing library: a persist pointer record: an id (its data) and the stream offset it points at.
package com.tf.drawing.filter.record;

public class PersistRecord extends com.tf.drawing.filter.RecordAtom {
    public int offset;
}
