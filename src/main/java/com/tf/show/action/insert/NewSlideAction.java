/*
 * Inserts a new slide through ShowCommands.insertNewSlide for a ShowAppHost. Its conditions are a
 * master-select check and the filter check. updateState first lets the superclass update the
 * action, then, for a SlideUIState, replaces the enabled flag with whether a slide can be
 * inserted.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.SlideUIState;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * An action for Insert New Slide.
 */
public class NewSlideAction extends ShowAction {
    
    /**
     * Constructor
     */
    public NewSlideAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    protected void initConditions() {
        
        if( conditions == null) {
            conditions = new ArrayList<String>();
        }
        // This action checks master selection, not slide count, so it can run even when the
        // slide-count condition used by the other insert actions would not hold.
        conditions.add("MasterSelectCondition");
        conditions.add("FilterCondition");
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {       
        
        if(getApplication(e) instanceof ShowAppHost) {
            ShowCommands.insertNewSlide((ShowAppHost)getApplication(e));
        }      
    }

    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#updateState(com.tf.showviewer.uistate.UIState)
     */
    public synchronized void updateState(UIState state) {

        // The superclass runs first, so the setEnabled call below has the final say for slide
        // states.
        super.updateState(state);
        // The cast through Object lets the instanceof test and the cast compile whatever the
        // declared relation between UIState and SlideUIState is. Other state types keep the result
        // of super.updateState.
        if ((Object) state instanceof SlideUIState) {
            SlideUIState ss = (SlideUIState) (Object) state;
            // This overrides whatever enabled value the superclass set. For example, the action
            // ends up disabled whenever isSlideInsertable() is false.
            setEnabled(ss.isSlideInsertable());
        }
    }
}
