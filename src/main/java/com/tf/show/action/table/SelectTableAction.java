/*
 * When fired from a ShowAppHost, calls TableEditActions.unmergeCells and is enabled under
 * TableInternalEditingCondition.
 */
package com.tf.show.action.table;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.drawingcontrol.TableEditActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SelectTableAction extends ShowAction {

    public void actionPerformed(ActionEvent ae) {
		// Events from other application types are ignored.
		if (getApplication(ae) instanceof ShowAppHost) {
		    TableEditActions.unmergeCells((ShowAppHost)getApplication(ae));    
		}
    }
	protected void initConditions() {
		// Replaces any earlier list, so this is the only condition.
		conditions = new ArrayList();
		conditions.add("TableInternalEditingCondition");
	}
}
