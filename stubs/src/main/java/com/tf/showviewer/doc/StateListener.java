// Stand-in for the platform viewer, listens to state changes of a document controller: written from the editor's calls.
package com.tf.showviewer.doc;

public interface StateListener extends java.util.EventListener {
    /** A state change of the controller (0 modified, 1 unmodified, 2 a new document bound); listeners that need it override. */
    default void stateChanged(StateEvent e) {
    }
}
