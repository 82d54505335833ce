// Stand-in for the platform viewer, the records of a PPT file (document container, persist records, pictures): written from the editor's calls.
package com.tf.showviewer.filter;

import com.tf.drawing.filter.DrawingRecord;
import com.tf.showviewer.filter.record.DocumentContainer;

public interface PptFileRecords {
    /** The document container (1000) of the file's current edit. */
    DocumentContainer getDocumentContainer();

    /** The record a persist id refers to (a slide, master or notes container), or null. */
    DrawingRecord getPersistRecord(int persistId);

    /** The bytes of the Pictures stream, or null. */
    byte[] getPictures();
}
