// Stand-in for the platform viewer, a presentation document; DocumentModel implements it: written from the editor's calls.
package com.tf.showviewer.doc;

public interface ShowDocument {
    /** The document's environment records kept from the file, or null. */
    com.tf.drawing.filter.ContainerRecord getDocumentContainer();
}
