/*
 * Enables table cell commands only when the active document view is a slide editor whose slide
 * index lies from 2 to 12; indexes 0, 1 and any other value disable it. No document check comes
 * first.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.uistate.UIState;

public class TableCellState extends UIState
{

	public TableCellState(IShowApplication application) {
		super(application);
	}

	public boolean isEnabled()
	{
		boolean enabled = false;

		DocumentViewBase view = ((ShowAppHost) this.getApplication()).getDocumentView().getActiveView();

		if (view.isSlideEditorView())
		{
			SlideDocumentEditor vv = (SlideDocumentEditor) view;

			switch (vv.getSlideIndex())
			{
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
					enabled = true;
					break;
				default:
					enabled = false;
			}
		}

		return enabled;
	}

}
