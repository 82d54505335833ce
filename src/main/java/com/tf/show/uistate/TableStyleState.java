package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.table.TableShape;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.uistate.UIState;

public class TableStyleState extends UIState
{

	public TableStyleState(IShowApplication application) {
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

				// Only index 10 can enable, and only when the table reports a full selection. The
				// table is the selected shape. A missing slide view leaves it disabled.
				switch (vv.getSlideIndex())
				{
					default:
						enabled = false;
						break;
					case 10:
						EditSlideView slideView = vv.getSlideView();
						if (slideView != null)
						{
							TableShape tableShape = (TableShape) vv.getShapeList().get(0);
							enabled = tableShape.isSelectionFull();
						}
						break;
				}
			}
		}

		return enabled;
	}

}
