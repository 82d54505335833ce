/*
 * Calls TableEditActions.selectRows on the host under TableInternalEditingCondition.
 */
package com.tf.show.action.table;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.drawingcontrol.TableEditActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SelectRowAction extends ShowAction {

    public void actionPerformed(ActionEvent ae) { 
	    // The cast requires the event's application to be a ShowAppHost.
	    TableEditActions.selectRows((ShowAppHost)getApplication(ae));
	} 
	protected void initConditions() {
		// Replaces any earlier list.
		conditions = new ArrayList();
		conditions.add("TableInternalEditingCondition");
	}
}
