/*
 * Deletes the selected table columns through TableEditActions.deleteSelectedColumns and is enabled
 * under TableInternalEditingCondition.
 */
package com.tf.show.action.table;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.drawingcontrol.TableEditActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DeleteColumnsAction extends ShowAction {

    public void actionPerformed(ActionEvent ae) {		    
	   // The cast requires the application to be a ShowAppHost.
	   TableEditActions.deleteSelectedColumns((ShowAppHost)getApplication(ae));    
    } 
	protected void initConditions() {
		// Replaces any earlier list, so this is the only condition.
		conditions = new ArrayList();
		conditions.add("TableInternalEditingCondition");
	}
}
