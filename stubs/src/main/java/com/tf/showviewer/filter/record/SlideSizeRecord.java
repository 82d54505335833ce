// Stand-in for the platform viewer, a grid size value of a record: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class SlideSizeRecord extends PointRecord {
}
