// Stand-in for the platform viewer, paragraph properties of a master text style: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class ParagraphRecord extends com.tf.drawing.filter.RecordAtom {
}
