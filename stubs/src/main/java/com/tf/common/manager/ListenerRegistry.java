// Stand-in for the platform library's listener registry: the host's property changes go to every registered listener.
package com.tf.common.manager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class ListenerRegistry {
    private static final ListenerRegistry instance = new ListenerRegistry();
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void add(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void remove(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }
}
