/*
 * Builds a TextFormatInfo describing the text formatting of the current selection for the UI.
 * computeSelection reads the active view: outline views hand back their own format info, and views
 * other than the slide editor get the editor pane's default attributes. The slide editor branches
 * on its slide index to gather property sets from the shape list, from selected table cells, from
 * a whole table, or from the active text editor. For a whole table, mergeSelectionState folds each
 * run into one summary, keeping a value where all runs agree and setting it to -1 where they
 * differ.
 */
package com.tf.show.uistate;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.TextBody;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.documentview.outline.OutlineView;
import com.tf.show.table.CellRange2;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.drawingmodel.ShapeTextModel;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextAttributes;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.ui.TextFormatInfo;
import com.tf.showviewer.uistate.UIState;

import java.util.Iterator;
import java.util.Vector;

public class SelectionBorderState extends UIState
{
	public SelectionBorderState(IShowApplication application) {
		super(application);
	}

	/**
	 * Always enabled, visible and unchecked; the content comes from getSelection.
	 */
	public boolean isEnabled()
	{
		return true;
	}

	public boolean isVisible()
	{
		return true;
	}

	@Override
	protected boolean isChecked()
	{
		return false;
	}

	public TextFormatInfo getSelection()
	{
		return computeSelection();
	}

	/**
	 * A procedure to calculate state.
	 */
	private TextFormatInfo computeSelection()
	{
		Object lastSetProperty = null;
		ShowAppHost a = (ShowAppHost) getApplication();
		ShowViewerUi ui = a.getDocumentView();
		DocumentViewBase docView = ui.getActiveView();

		// Outline views return their text's own format info directly, so none of the flags set
		// below apply to them.
		if (docView.isOutlineView())
		{
			return ((OutlineView) docView).getOutlineText().getFormatInfo();
		}

		// Starts as a non-editable shape selection; later branches override these flags or replace
		// the object.
		TextFormatInfo selectionState = new TextFormatInfo();
		selectionState.setEditable(false);
		selectionState.setShapeSelection(true);

		DocumentViewBase view = a.getDocumentView().getActiveView();

		// Outside the slide editor the editor pane's default attributes serve as both property
		// sets, marked as default style and not a shape selection.
		if (!view.isSlideEditorView())
		{
			selectionState.setShapeSelection(false);
			TextAttributes range = ui.getEditorPane().getDefaultAttributes();
			selectionState.setDefaultStyle(true);

			selectionState.setProperties(range, range);
			return selectionState;
		}

		SlideDocumentEditor vv = (SlideDocumentEditor) view;
		int slideIndex = vv.getSlideIndex();
		// newState only receives each run's values inside mergeSelectionState in the index 9
		// branch.
		TextFormatInfo newState = new TextFormatInfo();

		// Indexes 0 and 1 repeat the default-attribute case; 2 and 3 use defaults only when every
		// selected shape is text; 4 to 6 and 10 collect distinct property sets; 7 and 8 take the
		// text box's own info; 9 merges every table run; 11 and 12 walk a paragraph range; other
		// indexes return the initial state.
		switch (slideIndex)
		{
			case 0:
			case 1:
			{
				selectionState.setShapeSelection(false);
				TextAttributes range = ui.getEditorPane().getDefaultAttributes();
				selectionState.setDefaultStyle(true);

				selectionState.setProperties(range, range);
				break;
			}
			case 2:
			case 3:
			{
				// When any selected shape is not text, no properties are set, though the state
				// still marks a shape selection.
				if (vv.allSelectedAreText())
				{
					TextAttributes range = ui.getEditorPane().getDefaultAttributes();

					selectionState.setProperties(range, range);
				}
				break;
			}
			case 4:
			case 5:
			case 6:
			case 10:
			{
				// allSelections gathers distinct run property sets and firstSelections distinct
				// paragraph property sets; the contains checks keep each set once even when
				// several cells or shapes share it.
				Vector allSelections = new Vector();
				Vector firstSelections = new Vector();

				if (slideIndex == 10)
				{
					TableShape table;

					// Index 10 casts shape 0 to a table and visits only its selected cell ranges.
					table = (TableShape) vv.getShapeList().get(0);

					DrawingShape cell;
					StyleSheet styleSheet;
					PropertySet newProperty, firstProperty;

					for (Iterator it = table.getSelection().iterator(); it.hasNext();)
					{
						cell = ((CellRange2) it.next()).getShape(table);

						styleSheet = ((ShapeTextModel) cell.getTextBody()).getStyleSheet();

						if (styleSheet.size() == 0)
						{
							firstProperty = styleSheet.getParagraph(0).getProperties();

							newProperty = styleSheet.getRun(0).getProperties();

							if (!allSelections.contains(newProperty))
								allSelections.add(newProperty);

							if (!firstSelections.contains(firstProperty))
								firstSelections.add(firstProperty);
						}
						else
						{
							// Each index pairs paragraph i with run i, so both lists are fed once
							// per style sheet entry.
							for (int i = 0; i < styleSheet.size(); i++)
							{
								firstProperty = styleSheet.getParagraph(i).getProperties();

								newProperty = styleSheet.getRun(i).getProperties();

								if (!allSelections.contains(newProperty))
									allSelections.add(newProperty);

								if (!firstSelections.contains(firstProperty))
									firstSelections.add(firstProperty);
							}
						}
					}

					selectionState.setProperties(allSelections, firstSelections);
				}
				else
				{
					// The other indexes scan every shape in the editor's shape list, skipping
					// shapes with no text body.
					ShapeList shapeList = vv.getShapeList();

					for (int j = 0; j < shapeList.size(); j++)
					{
						TextBody shapeModel = shapeList.get(j).getTextBody();

						if (shapeModel == null)
							continue;

						StyleSheet styleSheet = ((ShapeTextModel) shapeModel).getStyleSheet();
						PropertySet newProperty, firstProperty;

						if (styleSheet.size() == 0)
						{
							firstProperty = styleSheet.getParagraph(0).getProperties();

							newProperty = styleSheet.getRun(0).getProperties();

							if (!allSelections.contains(newProperty))
								allSelections.add(newProperty);

							if (!firstSelections.contains(firstProperty))
								firstSelections.add(firstProperty);
						}
						else
						{
							for (int i = 0; i < styleSheet.size(); i++)
							{
								firstProperty = styleSheet.getParagraph(i).getProperties();

								newProperty = styleSheet.getRun(i).getProperties();

								if (!allSelections.contains(newProperty))
									allSelections.add(newProperty);

								if (!firstSelections.contains(firstProperty))
									firstSelections.add(firstProperty);
							}
						}
					}

					selectionState.setProperties(allSelections, firstSelections);
				}
				break;
			}
			case 7:
			case 8:
			{
				// The state is marked editable, then replaced by the active text box's own format
				// info, and a read-only text box turns editing off again. Without an active editor
				// the initial state is kept, but marked editable.
				selectionState.setEditable(true);
				TextBoxController textEditor = vv.getActiveTextEditor();

				if (textEditor != null)
				{
					selectionState = textEditor.getTextBox().getFormatInfo();
				}

				if (textEditor != null && textEditor.getTextBox().isReadOnly())
				{
					selectionState.setEditable(false);
				}

				break;
			}
			case 9:
			{
				TableShape table;

				table = (TableShape) vv.getShapeList().get(0);

				// The merge starts from a reset state, then each run of every cell is folded in by
				// mergeSelectionState.
				selectionState.reset();

				for (int row = 0; row < table.getRowCount(); row++)
				{
					for (int column = 0; column < table.getColCount(); column++)
					{
						ShapeTextModel shape = (ShapeTextModel) table.findShape(row, column)
								.getTextBody();

						// the cell may have no text
						if (shape == null)
						{
							continue;
						}

						int i;
						PropertySet newProperty = null, property;
						StyleSheet styleSheet = shape.getStyleSheet();

						for (i = 0; i < styleSheet.size(); i++)
						{
							property = styleSheet.getRun(i).getProperties();

							mergeSelectionState(selectionState, newState,
									property);
						}
					}
				}

				break;
			}
			case 11:
			case 12:
			{
				// The active text editor's text box gives the paragraph range, and the lookups use
				// i - 1. Example: start 2 and end 3 read run and paragraph entries 1 and 2,
				// calling setProperties once for each.
				TextBoxController ted = vv.getActiveTextEditor();

				StyleSheet text = ted.getTextModel();
				PropertySet propset, tmpprop;
				int start = ted.getTextBox().getStartParagraph();
				int end = ted.getTextBox().getEndParagraph();

				selectionState.reset();
				selectionState.setSelectionKind(4);

				for (int i = start; i <= end; i++)
				{
					propset = text.getRun(i - 1).getProperties();
					tmpprop = text.getParagraph(i - 1).getProperties();

					selectionState.setProperties(propset, tmpprop);
				}
				break;
			}
			default:
				break;
		}
		return selectionState;
	}

	/**
	 * Folds one run's property set into selectionState, with result receiving the run's own
	 * values. Each field copies the run's value while it holds -2, keeps it while they match, and
	 * becomes -1 once a run differs. Example: font sizes 12, 12, 14 take fontSize from -2 to 12,
	 * keep 12, then set -1. minFontSize only moves down to the smallest size seen. baselineOffset
	 * tests against 1000 rather than -2. The same selectionState is returned.
	 */
	private TextFormatInfo mergeSelectionState(
			TextFormatInfo selectionState,
			TextFormatInfo result, PropertySet property)
	{
		result.fontSize = ParagraphProperties.getFontSize(property);

		if (selectionState.minFontSize > result.fontSize)
		{
			selectionState.minFontSize = result.fontSize;
		}

		if (selectionState.fontSize != -2 && selectionState.fontSize != result.fontSize)
			selectionState.fontSize = -1;
		else
			selectionState.fontSize = result.fontSize;

		result.fontFace = ParagraphProperties.getFontFace(property);

		if (selectionState.fontFace != -2 && selectionState.fontFace != result.fontFace)
			selectionState.fontFace = -1;
		else
			selectionState.fontFace = result.fontFace;

		// Bold, italic, underline, shadow and strikethrough are turned into 1 or 0 so they merge
		// the same way as the numeric fields.
		result.bold = ParagraphProperties.isBold(property) ? 1 : 0;

		result.italic = ParagraphProperties.isItalic(property) ? 1 : 0;

		result.underline = ParagraphProperties.isUnderline(property) ? 1 : 0;

		if (selectionState.bold != -2 && selectionState.bold != result.bold)
			selectionState.bold = -1;
		else
			selectionState.bold = result.bold;

		if (selectionState.italic != -2 && selectionState.italic != result.italic)
			selectionState.italic = -1;
		else
			selectionState.italic = result.italic;

		if (selectionState.underline != -2 && selectionState.underline != result.underline)
			selectionState.underline = -1;
		else
			selectionState.underline = result.underline;

		result.color = ParagraphProperties.getColor(property);

		if (selectionState.color != -2 && selectionState.color != result.color)
			selectionState.color = -1;
		else
			selectionState.color = result.color;

		result.shadow = ParagraphProperties.isShadow(property) ? 1 : 0;

		result.strikethrough = ParagraphProperties.isStrikethrough(property) ? 1 : 0;

		result.baselineOffset = ParagraphProperties.getBaselineOffset(property);

		if (selectionState.shadow != -2 && selectionState.shadow != result.shadow)
			selectionState.shadow = -1;
		else
			selectionState.shadow = result.shadow;

		if (selectionState.strikethrough != -2 && selectionState.strikethrough != result.strikethrough)
			selectionState.strikethrough = -1;
		else
			selectionState.strikethrough = result.strikethrough;

		if (selectionState.baselineOffset != 1000 && selectionState.baselineOffset != result.baselineOffset)
			selectionState.baselineOffset = -1;
		else
			selectionState.baselineOffset = result.baselineOffset;

		return selectionState;
	}
}
