// Stand-in for the platform library's OLE2 compound file writer: hands the streams on to Apache POI's POIFS.
package com.tf.ole.compound;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class CompoundFileWriter {
    private final OutputStream out;
    private final POIFSFileSystem fs = new POIFSFileSystem();

    public CompoundFileWriter(OutputStream out) {
        this.out = out;
    }

    /** Adds a stream under the root storage; an existing stream of that name is replaced. */
    public void addStream(String name, byte[] data) throws IOException {
        if (fs.getRoot().hasEntry(name)) {
            fs.getRoot().getEntry(name).delete();
        }
        fs.createDocument(new ByteArrayInputStream(data), name);
    }

    /** Writes the compound file to the output stream (which the caller closes). */
    public void save() throws IOException {
        fs.writeFilesystem(out);
        out.flush();
        fs.close();
    }
}
