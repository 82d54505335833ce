// Stand-in for the platform viewer, an atom without data: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class EmptyRecord extends com.tf.drawing.filter.RecordAtom {
}
