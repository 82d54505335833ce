// Stand-in for the drawing library: a container record; the document root is one.
package com.tf.drawing.filter;

public class RecordGroup extends RecordContainer implements IDocument {
    public RecordGroup() {
    }

    /** The root of a document's record tree: it holds the top-level records and is not written itself. */
    public RecordGroup(RecordRoot root) {
    }
}
