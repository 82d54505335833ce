// Stand-in for the platform viewer, the text header atom (3999): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class IndentAtom extends TextHeaderRecord {
}
