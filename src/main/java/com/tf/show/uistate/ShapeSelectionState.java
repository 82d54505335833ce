/*
 * Enables shape selection commands only when a document is open, the slide view's active view is a
 * slide editor, and its slide index is 9, 10, 11 or 12.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.uistate.UIState;

public class ShapeSelectionState extends UIState
{

	public ShapeSelectionState(IShowApplication application) {
		super(application);
	}

	public boolean isEnabled()
	{
		boolean enabled = false;
		if (getApplication().hasDocument())
		{
			DocumentViewBase view = ((ShowAppHost) this.getApplication()).getSlideView().getActiveView();

			if (view.isSlideEditorView())
			{
				SlideDocumentEditor vv = (SlideDocumentEditor) view;
				// default is written first but only matches the indexes not listed; the listed
				// cases set enabled and fall to the end of the switch.
				switch (vv.getSlideIndex())
				{
					default:
						break;

					case 9:
					case 10:
					case 11:
					case 12:
						enabled = true;
				}
			}

		}

		return enabled;
	}

}
