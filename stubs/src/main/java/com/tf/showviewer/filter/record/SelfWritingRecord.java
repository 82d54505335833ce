// Stand-in for the platform viewer, an atom that writes its own body: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class SelfWritingRecord extends com.tf.drawing.filter.RecordAtom {
}
