// Stand-in for the platform viewer, the source of a document filter: a PPT compound file read with POIFS and its records: written from the editor's calls.
package com.tf.showviewer.filter;

import com.tf.drawing.filter.DrawingRecord;
import com.tf.drawing.filter.RecordHeader;
import com.tf.drawing.filter.RecordStreamUtil;
import com.tf.showviewer.filter.record.CurrentUserAtom;
import com.tf.showviewer.filter.record.DocumentContainer;
import com.tf.showviewer.filter.record.UserEditAtom;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FilterSource implements PptFileRecords {
    private POIFSFileSystem fs;
    private final byte[] document;
    private final byte[] pictures;
    private final byte[] summary;
    private final byte[] documentSummary;
    private final Map<Integer, Integer> persistOffsets = new HashMap<>();
    private final Map<Integer, DrawingRecord> persistRecords = new HashMap<>();
    private DocumentContainer documentContainer;

    /** Reads the PPT file at the path. */
    public FilterSource(String path) throws IOException {
        this(new POIFSFileSystem(new File(path), true));
    }

    /** Reads a PPT compound file. */
    public FilterSource(InputStream in) throws IOException {
        this(new POIFSFileSystem(in));
    }

    FilterSource(POIFSFileSystem fs) throws IOException {
        this.fs = fs;
        DirectoryNode root = fs.getRoot();
        if (!root.hasEntry("PowerPoint Document")) {
            throw new IOException("No PowerPoint Document stream: not a PowerPoint 97-2003 file");
        }
        document = stream(root, "PowerPoint Document");
        pictures = stream(root, "Pictures");
        summary = stream(root, "\u0005SummaryInformation");
        documentSummary = stream(root, "\u0005DocumentSummaryInformation");
        readPersistDirectory(stream(root, "Current User"));
        DrawingRecord doc = getPersistRecord(docPersistId);
        if (!(doc instanceof DocumentContainer)) {
            throw new IOException("No document container in the PowerPoint Document stream");
        }
        documentContainer = (DocumentContainer) doc;
    }

    private int docPersistId;

    private static byte[] stream(DirectoryNode root, String name) throws IOException {
        if (!root.hasEntry(name)) {
            return null;
        }
        try (InputStream in = root.createDocumentInputStream(name)) {
            return in.readAllBytes();
        }
    }

    private static DrawingRecord read(byte[] b, int off) {
        return RecordStreamUtil.read(b, off, RecordFactory::create);
    }

    /**
     * Follows the user edits from the current one (named by the Current User stream, else the last
     * one in the stream) back to the first; the newest persist directory entry of an id wins.
     */
    private void readPersistDirectory(byte[] currentUser) {
        long edit = -1;
        if (currentUser != null && currentUser.length >= 8) {
            DrawingRecord cu = read(currentUser, 0);
            if (cu instanceof CurrentUserAtom) {
                edit = ((CurrentUserAtom) cu).currentEditOffset;
            }
        }
        if (edit < 0 || edit + 8 > document.length || RecordHeader.read(document, (int) edit).getType() != 4085) {
            edit = -1;
            for (int p = 0; p + 8 <= document.length; p += 8 + (int) RecordHeader.read(document, p).getLength()) {
                if (RecordHeader.read(document, p).getType() == 4085) {
                    edit = p;
                }
            }
        }
        boolean first = true;
        for (int n = 0; edit >= 0 && edit + 8 <= document.length && n < 1000; n++) {
            DrawingRecord r = read(document, (int) edit);
            if (!(r instanceof UserEditAtom)) {
                break;
            }
            UserEditAtom ue = (UserEditAtom) r;
            if (first) {
                docPersistId = ue.docPersistIdRef;
                first = false;
            }
            readDirectory((int) ue.offsetPersistDirectory);
            edit = ue.offsetLastEdit == 0 || ue.offsetLastEdit >= edit ? -1 : ue.offsetLastEdit;
        }
    }

    /** A persist directory atom (6002): entries of a 20-bit start id, a 12-bit count and offsets. */
    private void readDirectory(int off) {
        if (off < 0 || off + 8 > document.length) {
            return;
        }
        RecordHeader h = RecordHeader.read(document, off);
        int end = (int) Math.min(document.length, off + 8 + h.getLength());
        for (int p = off + 8; p + 4 <= end;) {
            int w = i32(document, p);
            int id = w & 0xFFFFF, count = w >>> 20;
            p += 4;
            for (int i = 0; i < count && p + 4 <= end; i++, p += 4) {
                persistOffsets.putIfAbsent(id + i, i32(document, p));
            }
        }
    }

    private static int i32(byte[] b, int p) {
        return b[p] & 0xFF | (b[p + 1] & 0xFF) << 8 | (b[p + 2] & 0xFF) << 16 | (b[p + 3] & 0xFF) << 24;
    }

    public DocumentContainer getDocumentContainer() {
        return documentContainer;
    }

    public DrawingRecord getPersistRecord(int persistId) {
        DrawingRecord r = persistRecords.get(persistId);
        Integer off = persistOffsets.get(persistId);
        if (r == null && off != null && off >= 0 && off + 8 <= document.length) {
            r = read(document, off);
            persistRecords.put(persistId, r);
        }
        return r;
    }

    public byte[] getPictures() {
        return pictures;
    }

    /** The summary information stream, or null. */
    byte[] getSummary() {
        return summary;
    }

    byte[] getDocumentSummary() {
        return documentSummary;
    }

    /** Closes the compound file; the records read stay available. */
    public void release() {
        try {
            if (fs != null) {
                fs.close();
            }
        } catch (IOException e) {
            // nothing is left to release
        }
        fs = null;
    }

    static FilterSource of(byte[] compoundFile) throws IOException {
        return new FilterSource(new ByteArrayInputStream(compoundFile));
    }
}
