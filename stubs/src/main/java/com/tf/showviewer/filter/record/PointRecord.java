// Stand-in for the platform viewer, a point value of a record: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class PointRecord {
    public int x;
    public int y;
}
