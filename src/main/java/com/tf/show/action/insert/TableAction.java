/*
 * Handles the insert-table command for a ShowAppHost and picks the ShowCommands call based on the
 * kind of component that fired the event. The conditions limit it to states where shapes can be
 * inserted.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * An action for Table dialog
 */
public class TableAction extends ShowAction {

    /**
     * Constructor
     */
    public TableAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // showHost stays null unless the application is a ShowAppHost. The early return below
        // stops any other host.
        ShowAppHost showHost = null;
        
        if (getApplication(e) instanceof ShowAppHost) {
            showHost = (ShowAppHost)getApplication(e);
        }
        if (showHost == null) {
            return;
        }

        // Menu items and toolbar buttons trigger different commands
        Object source = e.getSource();
        // A JMenuItem source opens the insert-table dialog, and a JButton source goes to
        // ShowCommands.unusedAction. Any other source, such as a programmatic event with a plain
        // Object, does nothing.
        if (source instanceof JMenuItem) {
            ShowCommands.showInsertTableDialog(showHost);
        }
        else if (source instanceof JButton) {
            ShowCommands.unusedAction(showHost);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    protected void initConditions() {

        // The list is created only when absent, and the three names are appended after any
        // existing entries.
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }

        conditions.add("SlideCountCondition");
        conditions.add("ShapeInsertableCondition");
        conditions.add("FilterCondition");
    }
}
