// Stand-in for the drawing library: writes records to a stream in PPT's binary layout.
package com.tf.drawing.filter;

import java.io.OutputStream;

public class DrawingRecordWriter extends RecordWriter {

    /** Writes a top-level container and everything below it. */
    public void writeRecord(OutputStream out, DrawingContainer record) {
        if (record instanceof RecordContainer) {
            writeContainer(out, (RecordContainer) record);
        } else {
            ((BaseRecord) record).write(out);
        }
    }

    public void writeRecord(OutputStream out, RecordAtom record) {
        record.write(out);
    }

    /** Writes the container's header, then each child; child containers through this method. */
    public void writeContainer(OutputStream out, RecordContainer container) {
        write(out, container.getHeader());
        for (DrawingRecord child : container.getChildren()) {
            if (child instanceof RecordContainer) {
                writeContainer(out, (RecordContainer) child);
            } else {
                child.write(out);
            }
        }
    }

    /** Writes an atom: its header and body. */
    public void write(OutputStream out, RecordAtom record) {
        record.write(out);
    }
}
