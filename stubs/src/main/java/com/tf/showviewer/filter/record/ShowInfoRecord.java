// Stand-in for the platform viewer, the font collection container (2005) of a document: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class ShowInfoRecord extends com.tf.drawing.filter.RecordGroup {
    public ShowInfoRecord() {
        getHeader().setType(2005);
    }
}
