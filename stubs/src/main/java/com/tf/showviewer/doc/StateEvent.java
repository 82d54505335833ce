// Stand-in for the platform viewer, a state change of a document controller: written from the editor's calls.
package com.tf.showviewer.doc;

public class StateEvent extends java.util.EventObject {
    private final int state;

    public StateEvent(Object source, int state) {
        super(source);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
