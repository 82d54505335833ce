/*
 * Opens the symbol dialog through ShowCommands.showSymbolDialog for a ShowAppHost. It is enabled
 * only under text-editing, slide-count and filter conditions.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * An action for Symbol
 */
public class SymbolAction extends ShowAction {
    
    /**
     * Constructor
     */
    public SymbolAction() {
    
        super();
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    protected void initConditions() {
        
        // Unlike the other insert actions, this always assigns a fresh list. Any condition names
        // set before this call are dropped, and only these three remain.
        conditions = new ArrayList<String>();
        conditions.add("TextEditingCondition");
        conditions.add("SlideCountCondition");
        conditions.add("FilterCondition");
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e){
        
        if(getApplication(e) instanceof ShowAppHost) {
            ShowCommands.showSymbolDialog((ShowAppHost)getApplication(e));
        }
    }
}
