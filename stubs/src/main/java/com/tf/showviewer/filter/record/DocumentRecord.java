// Stand-in for the platform viewer, the document container (1000): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class DocumentRecord extends DocumentContainer {
}
