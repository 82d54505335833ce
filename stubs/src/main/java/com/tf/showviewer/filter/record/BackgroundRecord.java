// Stand-in for the platform viewer, the slide show settings atom (1025) of a document, written when used: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class BackgroundRecord extends SlideShowDocInfoAtom {
    /** Set once the settings were read from a file or changed. */
    protected boolean used;

    public BackgroundRecord() {
        getHeader().setType(1025);
        getHeader().setOptions(1);
        setLength(80);
    }

    public boolean isUsed() {
        return used;
    }

    public void readData(byte[] b, int off, int len) {
        super.readData(b, off, len);
        used = true;
    }
}
