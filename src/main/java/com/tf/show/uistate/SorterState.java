/*
 * Enables sorter commands by default: a read-only active view disables them, and a sorter view
 * enables them only in mode 0. No document check comes first, so an active view must exist.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.uistate.UIState;

public class SorterState extends UIState
{
	public SorterState(IShowApplication application) {
		super(application);
	}

	public boolean isEnabled()
	{
		boolean enabled = true;

		DocumentViewBase view = ((ShowAppHost) this.application)
				.getDocumentView().getActiveView();

		if (view.isReadOnlyView())
		{
			enabled = false;
		}
		else if (view.isSorterView())
		{
			enabled = (((SorterView) view).getMode() == 0);
		}

		return enabled;
	}

}
