// Stand-in for the platform viewer, the action map of an application keyed by command code: written from the editor's calls.
package com.tf.showviewer.action;

import com.tf.showviewer.uistate.UiState;
import javax.swing.Action;
import javax.swing.ActionMap;

/** Actions under their command code (an Integer key), and some under a name as well. */
public class ShowActionMap extends ActionMap {
    private UiState conditionHandler;

    /** The UI state that updates these actions (set when it connects them). */
    public void setConditionHandler(UiState handler) {
        conditionHandler = handler;
    }

    public UiState getConditionHandler() {
        return conditionHandler;
    }

    public void putAction(int code, ShowAction action) {
        put(Integer.valueOf(code), action);
    }

    /** The key the command's action is stored under. */
    public Object getActionKey(int code) {
        return Integer.valueOf(code);
    }

    public Action getAction(int code) {
        return get(Integer.valueOf(code));
    }
}
