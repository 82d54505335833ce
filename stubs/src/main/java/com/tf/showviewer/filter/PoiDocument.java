// Stand-in for the platform viewer, a PPT file held in memory and read with POIFS: written from the editor's calls.
package com.tf.showviewer.filter;

import java.io.IOException;

public class PoiDocument {
    private FilterSource source;

    /** Reads the compound file bytes of a PPT file. */
    public void load(byte[] bytes) throws IOException {
        source = FilterSource.of(bytes);
    }

    /** The records of the loaded file, for a filter. */
    public PptFileRecords getFileSystem() {
        return source;
    }
}
