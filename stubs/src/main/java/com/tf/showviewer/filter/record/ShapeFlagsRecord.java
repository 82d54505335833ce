// Stand-in for the platform viewer, the headers/footers atom (4058): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class ShapeFlagsRecord extends HeadersFootersAtom {
    public void setFormatId(int formatId) {
        this.formatId = formatId;
    }

    public void setFlag(int bit, boolean on) {
        flags = on ? flags | bit : flags & ~bit;
    }
}
