// Stand-in for the platform viewer, the result of reading a document: its property sets: written from the editor's calls.
package com.tf.showviewer.filter;

import com.tf.ole.property.DocumentSummaryInformation;
import com.tf.ole.property.SummaryInformation;

public interface FilterResult {
    /** The file's summary information, or null when it has none. */
    SummaryInformation getSummaryInformation();

    /** The file's document summary information, or null when it has none. */
    DocumentSummaryInformation getDocumentSummaryInformation();
}
