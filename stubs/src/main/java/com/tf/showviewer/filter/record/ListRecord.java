// Stand-in for the platform viewer, the slide list with text container (4080): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class ListRecord extends com.tf.drawing.filter.RecordGroup {
}
