// Stand-in for the platform viewer, the string atom (4026): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class StringRecord extends BinaryRecordBase {
}
