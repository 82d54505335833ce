// Stand-in for the platform viewer, the master text style atom (4003) of a document: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class TextRecord extends com.tf.drawing.filter.RecordAtom {
}
