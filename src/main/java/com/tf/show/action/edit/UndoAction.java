/*
 * Undoes through ShowCommands.undo after first calling flushPending on the host's undo manager.
 * For a ShowMediaState, the enabled flag follows isMediaPlaying; every other UIState goes to the
 * inherited updateState.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.uistate.ShowMediaState;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class UndoAction extends ShowAction {

	protected void initConditions() {
		if (conditions == null) {
			conditions = new ArrayList<String>();
		}
		conditions.add("FilterCondition");
		conditions.add("UndoRedoCondition");
	}

	public void actionPerformed(ActionEvent e) {
		if (getApplication(e) instanceof ShowAppHost) {
			ShowAppHost appHost = (ShowAppHost) getApplication(e);
			// flushPending on the host's undo manager must run before the undo command itself.
			appHost.getUndoManager().flushPending();
			ShowCommands.undo(appHost);
		}
	}

	public synchronized void updateState(UIState uis) {
		// Mirrors RedoAction, except that the flag tracks isMediaPlaying rather than
		// isMediaPaused; the superclass is skipped for this state type.
		if (uis instanceof ShowMediaState) {
			ShowMediaState state = (ShowMediaState) uis;
			if (isEnabled() != state.isMediaPlaying()) {
				setEnabled(state.isMediaPlaying());
			}
		} else {
			super.updateState(uis);
		}
	}
}
