/*
 * Forwards the event to ShowCommands.noOperation for a ShowAppHost and registers no conditions.
 */
package com.tf.show.action.file;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class PrintOptionAction extends ShowAction {
	
	public void actionPerformed(ActionEvent e) {
	    if (getApplication(e) instanceof ShowAppHost){
	      ShowCommands.noOperation((ShowAppHost) getApplication(e));
	    }
	  }
	  
}
