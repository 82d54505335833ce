/*
 * Merges table cells through TableEditActions.mergeCells when fired from a ShowAppHost; events
 * from other application types are ignored.
 */
package com.tf.show.action.table;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.drawingcontrol.TableEditActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class MergeCellsAction extends ShowAction {

    public void actionPerformed(ActionEvent ae) {
		// The type check comes before the cast, so no ClassCastException can arise here.
		if (getApplication(ae) instanceof ShowAppHost) {
		    TableEditActions.mergeCells((ShowAppHost)getApplication(ae));    
		}
    }
	protected void initConditions() {
		// Replaces any earlier list with one holding only the mergeable check.
		conditions = new ArrayList();
		conditions.add("TableMergeableCondition");   // support the condition of whether table is mergeable
	}
}
