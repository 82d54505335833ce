// Stand-in for the platform viewer, an atom with a byte array: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class ByteArrayRecord extends com.tf.drawing.filter.RecordAtom {
}
