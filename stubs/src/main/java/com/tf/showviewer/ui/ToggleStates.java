// Stand-in for the platform viewer, the on/off states of the formatting buttons by command code.
package com.tf.showviewer.ui;

import java.util.HashMap;
import java.util.Map;

public class ToggleStates {
    private final Map<Integer, Boolean> states = new HashMap<>();

    public void setState(int code, boolean on) {
        states.put(code, on);
    }

    public boolean getState(int code) {
        return Boolean.TRUE.equals(states.get(code));
    }

    public void setFlag(int code, boolean on) {
        setState(code, on);
    }

    public boolean getFlag(int code) {
        return getState(code);
    }

    public void setSelected(int code, boolean on) {
        setState(code, on);
    }

    public boolean isSelected(int code) {
        return getState(code);
    }
}
