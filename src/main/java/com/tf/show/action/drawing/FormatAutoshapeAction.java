/*
 * Calls ShowCommands.formatSelection when the event's application is an editing host.
 */
package com.tf.show.action.drawing;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class FormatAutoshapeAction extends ShowAction {
	public void actionPerformed(ActionEvent event) {
		if (getApplication(event) instanceof ShowAppHost) {
			ShowCommands.formatSelection((ShowAppHost) getApplication(event));
		}
	}

	@Override
	protected void initConditions() {
		// Creates the list if it is null, then appends three condition names; a second call would
		// add them again as duplicates.
		if (conditions == null)
			conditions = new ArrayList<String>();
		conditions.add("SlideCountCondition");
		conditions.add("ShapeSelectedCondition");
		conditions.add("FilterCondition");
	}
}
