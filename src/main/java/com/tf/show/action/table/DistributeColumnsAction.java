/*
 * Passes the host and code 296 to TableEditActions.distributeTableLines under
 * TableSelectedCondition; DistributeRowsAction makes the same call with 295.
 */
package com.tf.show.action.table;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.drawingcontrol.TableEditActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DistributeColumnsAction extends ShowAction{
	
	public void actionPerformed(ActionEvent e) {
		// The cast assumes a ShowAppHost application.
		TableEditActions.distributeTableLines((ShowAppHost)getApplication(e), 296);    
	} 
	protected void initConditions() {
		// Replaces any earlier list.
		conditions = new ArrayList();
		conditions.add("TableSelectedCondition");
	}
}
