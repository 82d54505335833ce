// Stand-in for the platform viewer, the external object reference atom (3009) of an OLE shape: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class ShapeRecord extends SingleValueAtom {
}
