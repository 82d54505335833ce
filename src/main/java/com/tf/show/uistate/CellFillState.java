/*
 * Reports the fill level of table cells or of the active text box as a FillLevelInfo for the UI.
 * getFillState delegates to computeFillState, which reads the active view. In the slide editor it
 * picks its source by the editor's slide index: every cell of the first shape as a table, only its
 * selected cell ranges, or the active text editor's drawing. Each level found is mapped by
 * applyFillLevel onto medium, high or default. The info is cleared instead when cells disagree,
 * when the view is an outline, or when it is not a slide editor.
 */
package com.tf.show.uistate;

import com.tf.drawing.DrawingShape;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.table.CellRange2;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.ui.FillLevelInfo;
import com.tf.showviewer.uistate.UIState;

import java.util.Iterator;

public class CellFillState extends UIState
{

	public CellFillState(IShowApplication application)
	{
		super(application);
	}

	/**
	 * Always enabled and never checked; only the fill info returned by getFillState varies.
	 */
	public boolean isEnabled()
	{
		return true;
	}

	protected boolean isChecked()
	{
		return false;
	}

	/**
	 * 테이블 셀의 채우기 정보를 반환한다.
	 */
	public FillLevelInfo getFillState()
	{
		FillLevelInfo fc = computeFillState();

		return fc;
	}

	private FillLevelInfo computeFillState()
	{
		FillLevelInfo fc = new FillLevelInfo();
		ShowAppHost a = (ShowAppHost) getApplication();
		DocumentViewBase view = a.getDocumentView().getActiveView();

		// Outline views and any view that is not a slide editor get a cleared info rather than a
		// level.
		if (view.isOutlineView())
		{
			fc.clear();
			return fc;
		}

		view = a.getDocumentView().getActiveView();

		if (!view.isSlideEditorView())
		{
			fc.clear();
			return fc;
		}

		SlideDocumentEditor vv = (SlideDocumentEditor) view;
		int slideIndex = vv.getSlideIndex();
		int fillLevel = -1;

		// Indexes 0 to 8 clear the info, 9 and 10 read table cells, and 11 and 12 read the active
		// text editor's drawing; any other index returns the fresh info untouched.
		switch (slideIndex)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				fc.clear();
				break;
			case 11:
			{
				TextBoxController textEditor = vv.getActiveTextEditor();

				// Without an active text editor the fresh info is returned as it is.
				if (textEditor != null)
				{
					DrawingShape tCell = textEditor.getDrawing();
					applyFillLevel(fc, tCell.getFill().getLevel());
				}
				break;
			}
			case 12:
			{
				TextBoxController textEditor = vv.getActiveTextEditor();

				if (textEditor != null)
				{
					DrawingShape tCell = textEditor.getDrawing();
					applyFillLevel(fc, tCell.getFill().getLevel());
				}
				break;
			}
			case 9:
			{
				// Shape 0 is cast to a table and every row and column is walked, skipping null
				// cells; fillLevel starts at -1 so the first cell found sets it. Example: levels
				// 2, 2, 5 give high after the first two cells, then 5 differs from 2 and the info
				// is cleared and returned at once.
				TableShape table = (TableShape) vv.getShapeList().get(0);

				for (int row = 0; row < table.getRowCount(); row++)
				{
					for (int column = 0; column < table.getColCount(); column++)
					{
						DrawingShape cell = table.findShape(row, column);
						if (cell != null)
						{
							if (fillLevel != -1
									&& fillLevel != (cell
											.getFill().getLevel()))
							{
								fc.clear();
								return fc;
							}

							fillLevel = cell.getFill().getLevel();

							applyFillLevel(fc, fillLevel);
						}
					}
				}
				break;
			}
			case 10:
			{
				// Same agreement check as index 9, but over the table's selected cell ranges only;
				// an empty selection leaves the info fresh.
				TableShape table = (TableShape) vv.getShapeList().get(0);

				for (Iterator it = table.getSelection().iterator(); it.hasNext();)
				{
					DrawingShape cell = ((CellRange2) it.next()).getShape(table);
					if (cell != null)
					{
						if (fillLevel != -1
								&& fillLevel != (cell
										.getFill().getLevel()))
						{
							fc.clear();
							return fc;
						}

						fillLevel = cell.getFill().getLevel();

						applyFillLevel(fc, fillLevel);
					}
				}
				return fc;
			}
			default:

				break;
		}
		return fc;
	}

	/**
	 * Levels 1 and 4 set medium, 2, 5, 7 and 9 set high, and any other level sets default; fc is
	 * changed in place and the same object is returned.
	 */
	private FillLevelInfo applyFillLevel(
			FillLevelInfo fc, int fillLevel)
	{
		switch (fillLevel)
		{
			case 1:
			case 4:
			{
				fc.setMedium();
				break;
			}
			case 2:
			case 5:
			case 7:
			case 9:
			{
				fc.setHigh();
				break;
			}
			default:
			{
				fc.setDefault();
				break;
			}

		}

		return fc;
	}
}
