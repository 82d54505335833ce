/*
 * Splits cells through TableEditActions.splitCells and is enabled only under
 * TableSplittableCondition.
 */
package com.tf.show.action.table;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.drawingcontrol.TableEditActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SplitCellAction extends ShowAction {

    public void actionPerformed(ActionEvent ae) {
	    // There is no type check, so the application must be a ShowAppHost or the cast throws.
	    TableEditActions.splitCells((ShowAppHost)getApplication(ae));    
    }
	protected void initConditions() {
		// Replaces any earlier list with one holding only the splittable check.
		conditions = new ArrayList();
		conditions.add("TableSplittableCondition");   // support the condition of whether table is splittable
	}
}
