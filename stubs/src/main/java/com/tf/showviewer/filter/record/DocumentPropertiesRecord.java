// Stand-in for the platform viewer, the document atom (1001): written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.RecordHeader;

public class DocumentPropertiesRecord extends DocumentAtom {
    public SlideSizeRecord drawingGrid = new SlideSizeRecord();
    public int masterOffset;
    public int notesOffset;
    public int sizeFlags;
    public short sizeType;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public boolean flag4;

    /** The writer reads the fields under the base names: these names are set in step first. */
    public RecordHeader getHeader() {
        if (slideSize != null) {
            slideSize.x = slideSize.width;
            slideSize.y = slideSize.height;
        }
        if (notesSize != null) {
            notesSize.x = notesSize.width;
            notesSize.y = notesSize.height;
        }
        if (drawingGrid != null) {
            serverZoom = drawingGrid;
        }
        notesMasterId = masterOffset;
        handoutMasterId = notesOffset;
        firstSlideNumber = sizeFlags;
        slideSizeType = sizeType;
        saveWithFonts = flag1;
        omitTitlePlace = flag2;
        rightToLeft = flag3;
        showComments = flag4;
        return super.getHeader();
    }

    public void readData(byte[] b, int off, int len) {
        super.readData(b, off, len);
        drawingGrid = new SlideSizeRecord();
        drawingGrid.x = serverZoom.x;
        drawingGrid.y = serverZoom.y;
        masterOffset = notesMasterId;
        notesOffset = handoutMasterId;
        sizeFlags = firstSlideNumber;
        sizeType = slideSizeType;
        flag1 = saveWithFonts;
        flag2 = omitTitlePlace;
        flag3 = rightToLeft;
        flag4 = showComments;
    }
}
