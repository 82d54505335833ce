// Stand-in for the platform viewer, file formats of documents: written from the editor's calls.
package com.tf.showviewer.doc;

/** The file format of a document; its type indexes the names of the applications that write it. */
public class DocumentFormats {
    /** 0 PowerPoint 97-2003 presentation, 1 PowerPoint template, 2 PowerPoint show. */
    public static final String[] APPLICATION_NAMES = {"Microsoft PowerPoint", "Microsoft PowerPoint", "Microsoft PowerPoint"};
    private final int type;

    public DocumentFormats(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
