// Stand-in for the platform viewer, a text run of a master text style: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class TextRunRecord extends com.tf.drawing.filter.RecordAtom {
}
