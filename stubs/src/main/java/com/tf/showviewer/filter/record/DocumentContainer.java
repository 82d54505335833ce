// Stand-in for the platform viewer, the document container (1000) as read: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class DocumentContainer extends com.tf.drawing.filter.RecordGroup {
}
