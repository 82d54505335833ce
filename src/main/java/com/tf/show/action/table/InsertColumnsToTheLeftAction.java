/*
 * Calls TableEditActions.insertTableLine with code 281 under TableInternalEditingCondition; the
 * other insert actions differ only in that code (282, 283, 284).
 */
package com.tf.show.action.table;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.drawingcontrol.TableEditActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class InsertColumnsToTheLeftAction extends ShowAction {

    public void actionPerformed(ActionEvent ae) {
		// The cast assumes a ShowAppHost application.
		TableEditActions.insertTableLine((ShowAppHost)getApplication(ae), 281);    
	} 
	
	protected void initConditions() {
		// Replaces any earlier list.
		conditions = new ArrayList();
		conditions.add("TableInternalEditingCondition");
	}
}
