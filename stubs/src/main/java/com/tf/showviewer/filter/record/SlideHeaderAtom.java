// Stand-in for the platform viewer, the notes atom (1009): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class SlideHeaderAtom extends NotesAtom {
    /** The slide id the notes belong to, the follow-master flags and the reserved word. */
    public void setValues(int slideId, int flags, int reserved) {
        this.slideId = slideId;
        this.flags = flags;
        this.reserved = reserved;
    }
}
