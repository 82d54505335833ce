// Stand-in for the platform viewer, character properties of a master text style: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class StyleRecord extends com.tf.drawing.filter.RecordAtom {
}
