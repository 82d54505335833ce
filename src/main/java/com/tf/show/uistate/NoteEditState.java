/*
 * Enables note editing only when a document is open, the slide view's active view is a slide
 * editor, and that editor's slide index is 11 or 12; every other case leaves it disabled.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.uistate.UIState;

public class NoteEditState extends UIState
{

	public NoteEditState(IShowApplication application) {
		super(application);
	}

	public boolean isEnabled()
	{
		boolean enabled = false;

		if (getApplication().hasDocument())
		{
			// The view is read from the slide view rather than the document view.
			DocumentViewBase view = ((ShowAppHost) getApplication()).getSlideView().getActiveView();

			if (view.isSlideEditorView())
			{
				SlideDocumentEditor vv = (SlideDocumentEditor) view;

				switch (vv.getSlideIndex())
				{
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
