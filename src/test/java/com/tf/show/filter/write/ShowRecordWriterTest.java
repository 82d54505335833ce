/*
 * Checks that ShowRecordWriter serialises atoms so that they parse back field for field.
 * writeAndRead wraps one atom in a freshly created container, writes it to memory, checks the byte
 * count and reads it back through RecordFactory. Each test then compares the atom it filled in
 * with the child found in the copy.
 */
package com.tf.show.filter.write;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import com.tf.drawing.filter.RecordContainer;
import com.tf.drawing.filter.RecordStreamUtil;
import com.tf.showviewer.filter.RecordFactory;
import com.tf.showviewer.filter.record.SlideAtom;
import com.tf.showviewer.filter.record.ViewInfoAtom;

/** Saving: the records the editor's writer serialises read back with PPT's layout. */
class ShowRecordWriterTest {

    private static RecordContainer writeAndRead(com.tf.drawing.filter.DrawingRecord atom, int containerType) {
        RecordContainer container = (RecordContainer) RecordFactory.create(containerType);
        container.addChild(atom);
        // The length must be recomputed after adding the child, because the byte count check below
        // relies on it.
        container.updateLength();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ShowRecordWriter().writeContainer(out, container);
        byte[] bytes = out.toByteArray();
        // The 8 extra bytes are the container's own record header, which getLength leaves out.
        assertEquals(8 + container.getLength(), bytes.length);
        return (RecordContainer) RecordStreamUtil.read(bytes, 0, RecordFactory::create);
    }

    @Test
    void slideAtomKeepsLayoutPlaceholdersAndIds() {
        SlideAtom atom = (SlideAtom) RecordFactory.create(1007);
        atom.layout = 1;
        atom.placeholderIds = new short[] {13, 14, 0, 0, 0, 0, 0, 0};
        // A value with the top bit set checks that masterId comes back as the full 32-bit pattern,
        // with no sign or width loss.
        atom.masterId = 0x80000001;
        atom.notesId = 256;
        atom.flags = 5;
        SlideAtom back = (SlideAtom) writeAndRead(atom, 1006).findChild(1007);
        // 24 is the body length the test expects for PPT's slide atom layout: layout, eight
        // placeholder ids, master id, notes id and flags.
        assertEquals(24, back.getLength());
        assertEquals(1, back.layout);
        assertArrayEquals(atom.placeholderIds, back.placeholderIds);
        assertEquals(0x80000001, back.masterId);
        assertEquals(256, back.notesId);
        assertEquals(5, back.flags);
    }

    @Test
    void viewInfoKeepsBothOriginCoordinates() {
        ViewInfoAtom atom = (ViewInfoAtom) RecordFactory.create(1021);
        // A negative x checks that signed coordinates survive the write and the read.
        atom.origin.x = -30;
        atom.origin.y = 75;
        ViewInfoAtom back = (ViewInfoAtom) writeAndRead(atom, 1016).findChild(1021);
        assertEquals(-30, back.origin.x);
        assertEquals(75, back.origin.y);
    }
}
