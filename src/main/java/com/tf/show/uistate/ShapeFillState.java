/*
 * Decides whether the shape fill command is enabled from the active document view and, in the
 * slide editor, from the current slide's selected shapes. A locked application or a missing
 * document leaves it disabled. In the editor the selection is passed through ShapeUtils.flatten
 * with true, and allShapesFilled then requires every resulting shape to carry a text body.
 */
package com.tf.show.uistate;

import com.tf.drawing.ShapeList;
import com.tf.drawing.util.ShapeUtils;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.outline.OutlineViewBase;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.uistate.UIState;

public class ShapeFillState extends UIState
{

	public ShapeFillState(IShowApplication application) {
		super(application);
	}

	public boolean isEnabled()
	{
		boolean enabled = false;

		if (getApplication().isLocked())
			return enabled;

		if (getApplication().hasDocument())
		{
			DocumentViewBase view = ((ShowAppHost) getApplication()).getDocumentView()
					.getActiveView();

			// Outline views allow at most one selected slide; sorter, note input and preview views
			// disable.
			if (view.isOutlineView())
			{
				enabled = (((OutlineViewBase) view).getSelectedSlides().size() <= 1);
			}
			else if (view.isSorterView())
			{
				enabled = false;
			}
			else if (view.isNoteInputView())
			{
				enabled = false;
			}
			else if (view.isPreviewView())
			{
				enabled = false;
			}
			else if (view.isSlideEditorView())
			{
				Slide slide = ((SlideDocumentEditor) view).getCurrentSlide();

				// A null current slide leaves it disabled.
				if (slide != null)
				{

					ShapeList shapeList = slide.getDrawingGroup()
							.getShapes().getSelectedShapes();

					// No selected shape enables.
					if (shapeList.size() == 0)
					{
						enabled = true;
					}
					else
					{
						ShapeList list = ShapeUtils.flatten(
								shapeList, true);
						enabled = allShapesFilled(list);
					}
				}
			}
		}

		return enabled;
	}

	/**
	 * Returns true for an empty list; otherwise it stops at the first shape whose text body is
	 * null and returns false.
	 */
	private boolean allShapesFilled(ShapeList list)
	{
		boolean result = true;

		for (int index = 0; index < list.size(); index++)
		{
			if (list.get(index).getTextBody() == null)
			{
				result = false;
				break;
			}
		}

		return result;
	}
}
