// Stand-in for the platform viewer, the base of every command action, conditions and application lookup: written from the editor's calls.
package com.tf.showviewer.action;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.uistate.UIState;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

/**
 * A command of an application. Its conditions (names in the application's UI state, filled by
 * initConditions) decide whether it is enabled.
 */
public abstract class ShowAction extends AbstractAction {
    protected List<String> conditions;
    private IShowApplication application;
    private Boolean ownHandler;

    public void setApplication(IShowApplication application) {
        this.application = application;
        getConditions();
    }

    /** The application the action was registered with, else the one that holds the event's source. */
    public IShowApplication getApplication(ActionEvent e) {
        if (application != null || e == null) {
            return application;
        }
        Object c = e.getSource();
        while (c != null && !(c instanceof IShowApplication)) {
            c = c instanceof JPopupMenu ? ((JPopupMenu) c).getInvoker()
                    : c instanceof Component ? ((Component) c).getParent() : null;
        }
        return (IShowApplication) c;
    }

    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
    }

    public List<String> getConditions() {
        if (conditions == null) {
            initConditions();
        }
        return conditions;
    }

    /** Hands a refreshed condition to onStateChanged when the action overrides it, else to updateUiState. */
    public void dispatchState(UIState state) {
        if (ownHandler == null) {
            try {
                ownHandler = getClass().getMethod("onStateChanged", UIState.class).getDeclaringClass() != ShowAction.class;
            } catch (NoSuchMethodException e) {
                ownHandler = Boolean.FALSE;
            }
        }
        if (ownHandler) {
            onStateChanged(state);
        } else {
            updateUiState(state);
        }
    }

    /** Enables the action when all its conditions hold. */
    public void onStateChanged(UIState state) {
        if (isEnabled() != state.isActionEnabled()) {
            setEnabled(state.isActionEnabled());
        }
    }

    public void updateUiState(UIState state) {
        updateState(state);
    }

    public void updateState(UIState state) {
        if (isEnabled() != state.isActionEnabled()) {
            setEnabled(state.isActionEnabled());
        }
    }

    public void setSelected(boolean selected) {
        putValue(SELECTED_KEY, Boolean.valueOf(selected));
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public void setEditing(boolean editing) {
        putValue("Editing", Boolean.valueOf(editing));
    }
}
