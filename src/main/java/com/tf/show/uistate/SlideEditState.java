/*
 * Enables slide editing when the application is not locked, has a document, and its active
 * document view is not read-only.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.uistate.UIState;

public class SlideEditState extends UIState
{
	public SlideEditState(IShowApplication application) {
		super(application);
	}

	public boolean isEnabled()
	{
		boolean enabled = false;

		if (this.application.isLocked())
			return enabled;

		if (application.hasDocument())
		{
			enabled = !(((ShowAppHost) application)
					.getDocumentView().getActiveView().isReadOnlyView());
		}

		return enabled;
	}

}
