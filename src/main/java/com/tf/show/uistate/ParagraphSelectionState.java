/*
 * Decides whether paragraph selection commands are enabled from the kind of active document view,
 * testing the kinds in a fixed order so the first match wins.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.uistate.UIState;

public class ParagraphSelectionState extends UIState
{
	public ParagraphSelectionState(IShowApplication application) {
		super(application);
	}

	public boolean isEnabled()
	{
		boolean enabled = false;

		ShowAppHost a = (ShowAppHost) getApplication();
		DocumentViewBase view = a.getDocumentView().getActiveView();
		// Outline and note input views enable; read-only and preview views disable; an active
		// sorter enables only in mode 0; a slide editor enables only when the document has at
		// least one slide; any other view stays disabled.
		if (view.isOutlineView())
		{
			enabled = true;
		}
		else if (view.isReadOnlyView())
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
		else if (view.isSorterActive())
		{
			SorterView vv = (SorterView) view;
			enabled = (vv.getMode() == 0);

		}
		else if (view.isSlideEditorView())
		{
			enabled = (a.getDocument().getSlideCount() > 0);
		}
		return enabled;
	}

}
