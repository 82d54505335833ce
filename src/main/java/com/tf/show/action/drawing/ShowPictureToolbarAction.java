/*
 * On an editing host, shows toolbar number 51 and then calls ShowCommands.toggleStatusBar; other
 * applications are ignored.
 */
package com.tf.show.action.drawing;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class ShowPictureToolbarAction extends ShowAction {
	public void actionPerformed(ActionEvent event) {
		if (getApplication(event) instanceof ShowAppHost) {
			ShowAppHost jvpApp = (ShowAppHost) getApplication(event);
			jvpApp.setToolBarVisible(51, true);
			ShowCommands.toggleStatusBar(jvpApp);
		}
	}
}
