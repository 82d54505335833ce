package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ui.RibbonCondition;
import com.tf.showviewer.uistate.UIState;

/**
 * show specific condition states.
 */
public class RibbonConditionState extends UIState {

    public RibbonConditionState(IShowApplication app) {
        super(app);
    }

    /**
     * This state is never enabled or supported; it only reads the current ribbon condition.
     */
    public boolean isEnabled() {
        return false;
    }

    protected boolean isSupported() {
        return false;
    }

    /**
     * get whether the selected text is bold.
     */
    public boolean isBoldOn() {
        RibbonCondition sel = getRibbonCondition();
        // Only the value 1 counts as on; any other value reads as off.
        return sel.bold == 1;
    }

    /**
     * get whether the selected text is italic.
     */
    public boolean isItalicOn() {
        RibbonCondition sel = getRibbonCondition();
        return sel.italic == 1;
    }

    /**
     * get the ribbon condition of the selection.
     */
    public RibbonCondition getRibbonCondition() {
        // The state registered as "RibbonCondition" must be a SelectionBorderState, or the cast
        // fails.
        return ((SelectionBorderState)application.getUiStates().getState("RibbonCondition")).getSelection();
    }
}
