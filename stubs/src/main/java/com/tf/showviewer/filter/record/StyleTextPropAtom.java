// Stand-in for the platform viewer, the style text property atom (4001): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class StyleTextPropAtom extends com.tf.drawing.filter.RecordAtom {
}
