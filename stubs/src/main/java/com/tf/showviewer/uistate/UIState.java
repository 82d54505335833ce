// Stand-in for the platform viewer, a condition of the application's UI (enabled or not): written from the editor's calls.
package com.tf.showviewer.uistate;

import com.tf.showviewer.IShowApplication;

/**
 * One named condition. The application's condition registry refreshes it (refresh keeps its value)
 * and hands it to the actions that list its name.
 */
public abstract class UIState {
    protected IShowApplication application;
    private boolean enabled;
    private boolean actionEnabled;

    public UIState(IShowApplication application) {
        this.application = application;
    }

    public abstract boolean isEnabled();

    protected boolean isChecked() {
        return false;
    }

    /** Whether this condition shows on its actions as a check mark (the text selection state). */
    public boolean isVisible() {
        return false;
    }

    public IShowApplication getApplication() {
        return application;
    }

    public IShowApplication getOwner() {
        return application;
    }

    /** Takes the condition's current value. */
    public void refresh() {
        enabled = isEnabled();
    }

    boolean isEnabledState() {
        return enabled;
    }

    /** Whether the action being updated has all its conditions met. */
    public boolean isActionEnabled() {
        return actionEnabled;
    }

    void setActionEnabled(boolean b) {
        actionEnabled = b;
    }

    public boolean isSelectionState() {
        return isVisible();
    }

    public boolean isActive() {
        return isSelectionState();
    }

    public void updateCondition(String name) {
        application.getUiState().updateCondition(name);
    }

    public void updateAll() {
        application.getUiState().updateAll();
    }
}
