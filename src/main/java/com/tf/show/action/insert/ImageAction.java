package com.tf.show.action.insert;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * An action for Insert Image
 */
public class ImageAction extends ShowAction {
    
    /**
     * Constructor
     */
    public ImageAction() {
    
        super();
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e){
        
        if(getApplication(e) instanceof ShowAppHost) {
            ShowCommands.transformSelectedText((ShowAppHost)getApplication(e));
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    protected void initConditions(){

        // Keeps any list that already exists and appends to it, so repeated calls add duplicate
        // names.
        if( conditions == null) {
            conditions = new ArrayList<String>();
        }
        // These condition names are plain strings, so the compiler cannot check their spelling.
        conditions.add("SlideCountCondition");                     
        conditions.add("ShapeInsertableCondition");
        conditions.add("FilterCondition");
    }

}
