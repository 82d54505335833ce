// Stand-in for the platform viewer, the application's UI state, its conditions: written from the editor's calls.
package com.tf.showviewer.uistate;

import com.tf.showviewer.IShowApplication;

/** The application's condition registry as the application and its panes use it. */
public abstract class UiState extends UIState implements ViewerState, SlideUIState {
    public UiState(IShowApplication application) {
        super(application);
    }

    /** Connects the actions with their conditions and brings them up to date. */
    public abstract void initState();

    public abstract UIState getCondition(String name);

    public UIState getState(String name) {
        return getCondition(name);
    }

    /** Takes the condition's current value and hands it to the actions that list it. */
    public abstract void refreshCondition(String name);

    /** A condition may have changed: its actions are brought up to date. */
    public void fireCondition(String name) {
        refreshCondition(name);
    }

    /** After a change of view mode. */
    public abstract void refreshButtons();

    /** After a change of the active view or its selection. */
    public abstract void refreshState();

    /** After a change of the slides. */
    public abstract void refreshStatus();

    /** The tool bars show the format of the selected text (after a move of the caret). */
    public abstract void refreshToolbars();
}
