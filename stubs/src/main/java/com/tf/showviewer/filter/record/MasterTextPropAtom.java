// Stand-in for the platform viewer, the master text property atom (4002): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class MasterTextPropAtom extends com.tf.drawing.filter.RecordAtom {
}
