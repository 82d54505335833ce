// Stand-in for the platform library's event manager: messages to registered listeners, command codes to a component's actions.
package com.tf.common.manager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;

public class EventManager {
    private static final EventManager instance = new EventManager();
    private final Map<String, List<ActionListener>> listeners = new HashMap<>();

    public static EventManager getInstance() {
        return instance;
    }

    /** Hands the message to each listener registered for the target; returns how many got it. */
    public int post(String target, String message) {
        List<ActionListener> list;
        synchronized (this) {
            list = new ArrayList<>(listeners.getOrDefault(target, new ArrayList<>()));
        }
        for (ActionListener l : list) {
            l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, message));
        }
        return list.size();
    }

    /** Runs the action the component's action map holds under the command code; false when none is enabled. */
    public boolean dispatch(JComponent component, int code) {
        Action action = component.getActionMap().get(Integer.valueOf(code));
        if (action == null || !action.isEnabled()) {
            return false;
        }
        action.actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, String.valueOf(code)));
        return true;
    }
}
