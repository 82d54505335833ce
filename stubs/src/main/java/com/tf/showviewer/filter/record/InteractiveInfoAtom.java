// Stand-in for the platform viewer, the interactive info atom (4083): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class InteractiveInfoAtom extends SelfWritingRecord {
}
