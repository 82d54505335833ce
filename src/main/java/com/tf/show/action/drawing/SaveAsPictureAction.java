/*
 * Calls ShowCommands.saveAsPicture when the event's application is an editing host.
 */
package com.tf.show.action.drawing;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SaveAsPictureAction extends ShowAction {
	public void actionPerformed(ActionEvent event) {
		if (getApplication(event) instanceof ShowAppHost) {
			ShowCommands.saveAsPicture((ShowAppHost) getApplication(event));
		}
	}

	@Override
	protected void initConditions() {
		// Creates the list if it is null and adds only the shape-selection condition.
		if (conditions == null)
			conditions = new ArrayList<String>();
		conditions.add("ShapeSelectedCondition");
	}
}
