// Stand-in for the platform viewer, a size value of a record: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class SizeAtom extends PointRecord {
    public int width;
    public int height;
}
