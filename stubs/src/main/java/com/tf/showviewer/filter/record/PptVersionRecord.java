// Stand-in for the platform viewer, a slide container (1006), its header instance as version: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class PptVersionRecord extends com.tf.drawing.filter.RecordGroup {
    /** The instance of the container's header. */
    public int getVersion() {
        return getHeader().getOptions() >> 4;
    }
}
