// Stand-in for the platform viewer, provides the document and its undo support (the document controller): written from the editor's calls.
package com.tf.showviewer.doc;

import com.tf.drawing.undo.UndoSupport;

public interface DocumentProvider {
    DocumentModel getDocument();

    UndoSupport getUndoManager();

    /** The queue the slides of the document are rendered on (the application's task queue). */
    <T> T getRenderTarget();

    /** Runs a command code given as text on the application showing the document. */
    void runCommand(String command);
}
