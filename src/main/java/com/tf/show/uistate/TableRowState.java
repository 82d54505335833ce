/*
 * Enables table row commands only when a document is open, the slide view's active view is a slide
 * editor, and its slide index is 10, 11 or 12.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.uistate.UIState;

public class TableRowState extends UIState
{
	public TableRowState(IShowApplication application) {
		super(application);
	}

	public boolean isEnabled()
	{
		boolean enabled = false;

		if (getApplication().hasDocument())
		{
			DocumentViewBase view = ((ShowAppHost) getApplication()).getSlideView().getActiveView();

			if (view.isSlideEditorView())
			{
				SlideDocumentEditor vv = (SlideDocumentEditor) view;

				switch (vv.getSlideIndex())
				{
					case 10:
					case 11:
					case 12:
						enabled = true;
						break;
					default:
						enabled = false;
				}
			}

		}

		return enabled;
	}

}
