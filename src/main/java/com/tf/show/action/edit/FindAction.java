/*
 * Opens the find dialog for a ShowAppHost through ShowCommands.showFindDialog. It registers four
 * condition names, the same set that ReplaceAction uses, and ignores events whose application is
 * not a ShowAppHost.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class FindAction extends ShowAction {

	protected void initConditions() {
		// The list is created only when null, and the four names are appended after any existing
		// entries.
		if (conditions == null) {
			conditions = new ArrayList<String>();
		}
		conditions.add("SlideCountCondition");
		conditions.add("FilterCondition");
		conditions.add("NotePageCondition");
		conditions.add("NotMasterCondition");
	}

	public void actionPerformed (ActionEvent e) {
		if (getApplication(e) instanceof ShowAppHost){     
			ShowCommands.showFindDialog((ShowAppHost) getApplication(e));
		}
	}
}
