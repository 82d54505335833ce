/*
 * Exposes media play and pause status for the UI to query, while the state itself is always
 * disabled and unchecked. isMediaPlaying returns the undo manager's canUndo, and isMediaPaused
 * returns its canRedo. Both return false when there is no application, no document or no undo
 * manager.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.uistate.UIState;

public class ShowMediaState extends UIState
{

	public ShowMediaState(IShowApplication application) {
		super(application);
	}

	@Override
	protected boolean isChecked()
	{
		return false;
	}

	@Override
	public boolean isEnabled()
	{
		return false;
	}

	public boolean isMediaPlaying()
	{
		boolean result = false;

		if (getApplication() != null && getApplication().hasDocument())
		{
			ShowAppHost a = (ShowAppHost) getApplication();

			if (a.getUndoManager() != null)
				result = a.getUndoManager().canUndo();
		}

		return result;
	}

	public boolean isMediaPaused()
	{
		boolean result = false;

		if (getApplication() != null && getApplication().hasDocument())
		{
			ShowAppHost a = (ShowAppHost) getApplication();

			if (a.getUndoManager() != null)
				result = a.getUndoManager().canRedo();
		}

		return result;
	}

}
