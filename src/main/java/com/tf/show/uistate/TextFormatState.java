/*
 * Enables text formatting from the kind of active document view when a document is open. Outline
 * and note input views enable, and sorter and preview views disable. A slide editor enables only
 * at slide index 7, 8, 11 or 12, and any other view disables. The checks run in order, so a view
 * reporting more than one kind is judged by the first match.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.uistate.UIState;

public class TextFormatState extends UIState
{
	public TextFormatState(IShowApplication application) {
		super(application);
	}

	public boolean isEnabled()
	{
		boolean enabled = false;

		if (getApplication().hasDocument())
		{
			DocumentViewBase view = ((ShowAppHost) getApplication()).getDocumentView().getActiveView();

			if (view.isOutlineView())
			{
				enabled = true;
			}
			else if (view.isSorterView())
			{
				enabled = false;
			}
			else if (view.isNoteInputView())
			{
				enabled = true;
			}
			else if (view.isPreviewView())
			{
				enabled = false;
			}
			else if (view.isSlideEditorView())
			{
				SlideDocumentEditor vv = (SlideDocumentEditor) view;

				switch (vv.getSlideIndex())
				{
					case 7:
					case 8:
					case 11:
					case 12:
						enabled = true;
						break;
					default:
						enabled = false;
				}
			}
			else
			{
				enabled = false;
			}
		}

		return enabled;
	}

}
