// Stand-in for the platform viewer, reads a PPT file into a DocumentModel with its record, text and drawing filters: written from the editor's calls.
package com.tf.showviewer.filter;

import com.tf.showviewer.doc.DocumentModel;

import java.io.IOException;

public class PptDocumentFilter implements ViewerFilter {
    protected PptFileRecords fileRecords;
    protected DocumentModel documentModel;
    /** True: a master's title and body placeholders keep the file's text; false: they get the prompt text. */
    protected boolean masterMode;
    /** True: the notes of the slides are read. */
    protected boolean noteMode;
    private PptTextFilter textFilter;
    private PptDrawingFilter drawingFilter;

    /** A filter that reads the file's master texts and notes. */
    public PptDocumentFilter(PptFileRecords fileRecords) {
        this(fileRecords, true, true);
    }

    public PptDocumentFilter(PptFileRecords fileRecords, boolean masterMode, boolean noteMode) {
        this.fileRecords = fileRecords;
        this.masterMode = masterMode;
        this.noteMode = noteMode;
    }

    protected PptRecordFilter createRecordFilter() {
        return new PptRecordFilter(this);
    }

    protected PptTextFilter createTextFilter() {
        return new PptTextFilter(documentModel, fileRecords);
    }

    protected PptDrawingFilter createDrawingFilter() {
        return new PptDrawingFilter(this);
    }

    PptTextFilter getTextFilter() {
        return textFilter;
    }

    PptDrawingFilter getDrawingFilter() {
        return drawingFilter;
    }

    /** Reads the file's records into a new document model. */
    public void parse() throws IOException {
        if (fileRecords == null || fileRecords.getDocumentContainer() == null) {
            throw new IOException("No presentation to read");
        }
        documentModel = new DocumentModel();
        textFilter = createTextFilter();
        drawingFilter = createDrawingFilter();
        try {
            createRecordFilter().readDocument(documentModel, fileRecords, masterMode);
        } catch (RuntimeException e) {
            throw new IOException("The presentation could not be read: " + e, e);
        }
    }

    /** Completes the model: the first slide is current, and the model counts as unchanged. */
    public void finishParse() {
        if (documentModel == null) {
            return;
        }
        if (documentModel.getSlideCount() > 0) {
            documentModel.setCurrentSlide(documentModel.getSlide(0));
        }
        documentModel.setChanged(false);
        documentModel.setModified(false);
    }

    public DocumentModel getDocumentModel() {
        return documentModel;
    }

    public FilterResult getResult() {
        return fileRecords instanceof FilterSource ? new FilterProvider((FilterSource) fileRecords) : new FilterProvider();
    }
}
