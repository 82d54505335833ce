// Stand-in for the platform viewer, the application's UI state, a registry of named conditions: written from the editor's calls.
package com.tf.showviewer.uistate;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.ui.ShowViewerUi;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The conditions by name, and the actions that list them (ShowAction.getConditions). When a
 * condition is refreshed, each of its actions gets it, with isActionEnabled() telling whether all
 * the action's conditions hold.
 */
public class ConditionedUIState extends UiState {
    protected Map<String, Object> conditions = new HashMap<>();
    private final Map<String, List<ShowAction>> listeners = new HashMap<>();
    private final List<ShowAction> actions = new ArrayList<>();

    public ConditionedUIState(IShowApplication application) {
        super(application);
        registerConditions();
    }

    /** The viewer's own conditions; subclasses add theirs after calling this. */
    protected void registerConditions() {
        String[] names = {"FilterCondition", "SlideCountCondition", "NotMasterCondition", "SlideSelectCondition",
            "MasterSelectCondition", "ShapeEditableViewCondition"};
        for (int i = 0; i < names.length; i++) {
            conditions.put(names[i], new ViewerCondition(application, i));
        }
    }

    /** The application can take commands: it holds a document and is not locked. */
    public boolean isEnabled() {
        return application.hasDocument() && !application.isLocked();
    }

    public void initState() {
        listeners.clear();
        actions.clear();
        application.getActionMap().setConditionHandler(this);
        Map<Object, Boolean> seen = new IdentityHashMap<>();
        Object[] keys = application.getActionMap().allKeys();
        for (int i = 0; keys != null && i < keys.length; i++) {
            Object a = application.getActionMap().get(keys[i]);
            if (a instanceof ShowAction && seen.put(a, Boolean.TRUE) == null) {
                ShowAction action = (ShowAction) a;
                actions.add(action);
                for (String name : action.getConditions()) {
                    listeners.computeIfAbsent(name, k -> new ArrayList<>()).add(action);
                }
            }
        }
        updateAll();
    }

    /** Refreshes every condition and every action. */
    public void refresh() {
        super.refresh();
        updateAll();
    }

    public UIState getCondition(String name) {
        return (UIState) conditions.get(name);
    }

    public void refreshCondition(String name) {
        UIState state = getCondition(name);
        if (state == null || !isShowing()) {
            return;
        }
        state.refresh();
        List<ShowAction> list = listeners.get(name);
        if (list != null) {
            for (ShowAction a : list) {
                dispatch(a, state);
            }
        }
    }

    public void updateCondition(String name) {
        refreshCondition(name);
    }

    /**
     * Refreshes every condition and every action, and the text format the tool bars show; the slide list shows
     * the slides as they are now (after an edit).
     */
    public void updateAll() {
        if (!isShowing()) {
            return;
        }
        if (application.getDocumentView().getSlideView() != null) {
            application.getDocumentView().getSlideView().repaint();
        }
        for (Object s : conditions.values()) {
            ((UIState) s).refresh();
        }
        for (ShowAction a : actions) {
            for (String name : a.getConditions()) {
                UIState state = getCondition(name);
                if (state != null) {
                    dispatch(a, state);
                }
            }
        }
        refreshToolbars();
    }

    /** The application shows a document in a view: the conditions and actions can be judged. */
    private boolean isShowing() {
        ShowViewerUi ui = application.getDocumentView();
        return application.hasDocument() && ui != null && ui.getActiveView() != null;
    }

    private void dispatch(ShowAction action, UIState state) {
        boolean all = true;
        for (String name : action.getConditions()) {
            UIState c = getCondition(name);
            if (c != null && !c.isEnabledState()) {
                all = false;
            }
        }
        state.setActionEnabled(all);
        action.dispatchState(state);
    }

    public void onSlideMode() {
        updateAll();
    }

    public void onOutlineMode() {
        updateAll();
    }

    public void onNoteMode() {
        updateAll();
    }

    public void onSorterMode() {
        updateAll();
    }

    public void onPrintMode() {
        updateAll();
    }

    /** Modes: 0 normal, 1 sorter, 2 print, 3 notes page, 4 master. */
    public void refreshButtons() {
        ShowViewerUi ui = application.getDocumentView();
        switch (ui == null ? 0 : ui.getCurrentMode()) {
            case 1: onSorterMode(); break;
            case 2: onPrintMode(); break;
            case 3: onNoteMode(); break;
            case 4: onOutlineMode(); break;
            default: onSlideMode(); break;
        }
    }

    public void refreshState() {
        updateAll();
    }

    public void refreshStatus() {
        updateAll();
    }

    /** Brings the text format state of the toolbars up to date. */
    public void refreshToolbars() {
        refreshCondition("RibbonCondition");
    }

    public boolean isSlideDeletable() {
        return isEnabled() && application.getDocument().getSlideCount() > 0
                && !application.getDocumentView().getSelectedItems().isEmpty();
    }

    public boolean isSlideInsertable() {
        return isEnabled() && !application.getDocument().isReadOnly();
    }

    /** The viewer's conditions, by kind in the order registerConditions names them. */
    private static final class ViewerCondition extends UIState {
        private final int kind;

        ViewerCondition(IShowApplication application, int kind) {
            super(application);
            this.kind = kind;
        }

        public boolean isEnabled() {
            if (!application.hasDocument() || application.isLocked()) {
                return false;
            }
            ShowViewerUi ui = application.getDocumentView();
            switch (kind) {
                case 0: return !application.isFilterConditionShown() && !application.isFilterUpdating();
                case 1: return application.getDocument().getSlideCount() > 0;
                case 2: return ui == null || !ui.isOutlineMode();
                case 3: return ui != null && !ui.getSelectedItems().isEmpty();
                case 4: return ui == null || !ui.isOutlineMode() || application.getDocument().getMasters().size() > 1;
                default: return ui != null && (ui.getCurrentMode() == 0 || ui.getCurrentMode() == 4);
            }
        }
    }
}
