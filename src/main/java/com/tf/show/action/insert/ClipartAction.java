package com.tf.show.action.insert;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * An action for CLIPART.
 */
public class ClipartAction extends ShowAction {
    
    /**
     * Constructor
     */
    public ClipartAction() {
    
        super();
    }

    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
         
        if(getApplication(e) instanceof ShowAppHost) {
            ShowCommands.toggleBold((ShowAppHost)getApplication(e));
        }        
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    protected void initConditions() {

        // Appends to any list already created, for example by the superclass, so calling this
        // twice would add duplicate names.
        if( conditions == null) {
            conditions = new ArrayList<String>();
        }
        // These names are plain strings, so the compiler cannot catch a misspelled condition.
        conditions.add("SlideCountCondition");                     
        conditions.add("ShapeInsertableCondition");
        conditions.add("FilterCondition");
    }
}
