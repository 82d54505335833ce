/*
 * Opens the iPod export dialog for a ShowAppHost through ShowCommands.showIPodExportDialog; it
 * registers no conditions of its own.
 */
package com.tf.show.action.file;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class ExportToIPod  extends ShowAction {

	public void actionPerformed(ActionEvent e) {
	    if (getApplication(e) instanceof ShowAppHost){
	    	ShowCommands.showIPodExportDialog((ShowAppHost)getApplication(e));
	    }
	}
}
