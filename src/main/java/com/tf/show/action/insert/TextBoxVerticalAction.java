package com.tf.show.action.insert;

import com.tf.show.ShowAppHost;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * An action for Insert Vertical Text Box
 */
public class TextBoxVerticalAction extends ShowAction {

    /**
     * Constructor
     */
    public TextBoxVerticalAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    protected void initConditions() {

        // Appends to an existing list if one is present.
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }

        // Only FilterCondition is listed, unlike the horizontal text box, which also checks slide
        // count and shape insertability.
        conditions.add("FilterCondition");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        ShowAppHost showHost = null;

        if (getApplication(e) instanceof ShowAppHost) {
            showHost = (ShowAppHost)getApplication(e);
        }
        if (showHost == null) {
            return;
        }

    }
}
