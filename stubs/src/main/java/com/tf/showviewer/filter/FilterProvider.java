// Stand-in for the platform viewer, provides the source of a document filter and the property sets it read: written from the editor's calls.
package com.tf.showviewer.filter;

import com.tf.ole.property.DocumentProperty;
import com.tf.ole.property.DocumentSummaryInformation;
import com.tf.ole.property.SummaryInformation;
import com.tf.ole.property.SummaryProperty;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FilterProvider implements FilterResult {
    private FilterSource source;
    private SummaryInformation summary;
    private DocumentSummaryInformation documentSummary;

    public FilterProvider() {
    }

    /** The result of reading a source: its property sets. */
    public FilterProvider(FilterSource source) {
        this.source = source;
        try {
            if (source.getSummary() != null) {
                summary = new SummaryInformation(new ByteArrayInputStream(source.getSummary()));
            }
            if (source.getDocumentSummary() != null) {
                documentSummary = new DocumentSummaryInformation(new ByteArrayInputStream(source.getDocumentSummary()));
            }
        } catch (IOException | RuntimeException e) {
            // a damaged property set is left out: the editor then makes new ones
        }
    }

    /** Makes the source of a new presentation: a blank presentation read like any file. */
    public void init() {
        try {
            source = FilterSource.of(BlankPresentation.create());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        summary = null;
        documentSummary = null;
    }

    public FilterSource getSource() {
        return source;
    }

    public SummaryInformation getSummaryInformation() {
        return summary;
    }

    public DocumentSummaryInformation getDocumentSummaryInformation() {
        return documentSummary;
    }

    public SummaryProperty getSummaryProperty() {
        return summary;
    }

    public DocumentProperty getDocumentProperty() {
        return documentSummary;
    }
}
