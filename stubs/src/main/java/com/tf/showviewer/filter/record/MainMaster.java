// Stand-in for the platform viewer, the main master container (1016): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class MainMaster extends com.tf.drawing.filter.RecordGroup {
}
