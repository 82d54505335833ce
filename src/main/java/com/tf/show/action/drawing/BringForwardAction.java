/*
 * When the event's application is an editing host, runs the slide editor's BRINGFORWARD action
 * from its action map with the same event.
 */
package com.tf.show.action.drawing;

import com.tf.show.ShowAppHost;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class BringForwardAction extends ShowAction {
	public void actionPerformed(ActionEvent event) {
		if (getApplication(event) instanceof ShowAppHost) {
			((ShowAppHost) getApplication(event)).getSlideView().getSlideEditor().getActionMap().get("BRINGFORWARD").actionPerformed(event);
		}
	}
}
