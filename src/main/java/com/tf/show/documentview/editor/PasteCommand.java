/*
 * Pastes clipboard content into the current slide, based on the first data flavor that has usable
 * data. execute asks findFlavor for that flavor, fetches the data through the pane and routes it.
 * Images go to DrawingInserter, slide lists are inserted after the current slide, shape lists go
 * through pasteShape, and styled or plain text goes to applyTextAt or applyText. Those two use the
 * editor's slide index to choose between replacing a selected shape's text, replacing the text
 * selection or creating a new centred text shape. HTML is split into nodes: text nodes go through
 * applyTextAt, table nodes are turned into a TableShape by buildTable and pasted as a one-shape
 * list, and image nodes are read from file and decoded.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.DefaultShapeView;
import com.tf.drawing.DrawingInserter;
import com.tf.drawing.Shape2;
import com.tf.drawing.TextShape;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextShapeView;
import com.tf.drawing.handler.ShapeTask;
import com.tf.drawing.ShapeList;
import com.tf.drawing.BorderStyle;
import com.tf.drawing.ShapeModel;
import com.tf.drawing.BoundsProperty;
import com.tf.drawing.TextHandler;
import com.tf.drawing.DocumentProvider;
import com.tf.drawing.util.ViewUtil;
import com.tf.common.imageutil.ImageDecoder;
import com.tf.common.imageutil.reader.ImageStreamReader;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.common.ShowTransferable;
import com.tf.show.documentview.editor.htmlparser.HtmlCell;
import com.tf.show.documentview.editor.htmlparser.HtmlNodeHandler;
import com.tf.show.documentview.editor.htmlparser.HtmlRow;
import com.tf.show.documentview.editor.htmlparser.ImageNodeHandler;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.table.TableUtils;
import com.tf.show.table.TableShape;
import com.tf.show.table.MergeTable;
import com.tf.show.table.TableConstants;
import com.tf.show.table.CellAddress;
import com.tf.show.table.Grid;
import com.tf.show.text.TextBoxController;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.DocumentDefaults;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.ShapeFactory;
import com.tf.showviewer.doc.drawingmodel.TextModel;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextEditor;
import com.tf.showviewer.text.TextSelection;
import com.tf.showviewer.util.AppLog;
import com.tf.showviewer.util.SlideUtil;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.undo.CompoundEdit;

/**
 * The Paste Action
 */
class PasteCommand extends EditorCommand {

	/** The transferable object */
	private Transferable transferable;

	/**
	 * constructor.
	 */
	protected PasteCommand(SlideDocumentEditor editor, Transferable transferable) {
		super(editor);
		this.transferable = transferable;
	}

	/**
	 * Task's execution
	 */
	public void execute() {
		ShowDocumentPane pane = (ShowDocumentPane) editor.getSlideEditor();
		// findFlavor returns null when no known flavor has data, or when the only candidate is
		// blank plain text, and in that case nothing is pasted.
		DataFlavor flavor = findFlavor(pane, transferable);
		if (flavor == null) {
			return;
		}
		int index = editor.getSlideIndex();
		// chartFlag is set for slide indexes 7, 8, 11 and 12, and only the shape-list branch reads
		// it, to relayout the view after the paste.
		boolean chartFlag = false;
		switch (index) {
			case 7 :
			case 8 :
			case 11 :
			case 12 :
				chartFlag = true;
				break;
		}

		// The data is fetched again for the chosen flavor, since findFlavor only tested each
		// candidate's data for null.
		Object o = pane.getTransferData(transferable, flavor);
		ShowAppHost appHost = pane.getHost();
		EditSlideView slideView = editor.getSlideView();
		Slide currSlide = slideView.getSlide();

		if (flavor.equals(ShowTransferable.getImageFlavor())) {
			// insert image file.
			DrawingInserter.insert(editor, (Image)o, true, true);

		} else if (flavor.equals(ShowTransferable.getSlideListFlavor())) {	// Slide
			Vector slideList = (Vector)o;
			int slideIndex = editor.getDocument().indexOf(slideView.getSlide());
			// New slides go right after the current one: if the current slide is at position 3,
			// insertSlides receives 4.
			++slideIndex;
			ShowCommands.insertSlides(pane.getHost(), slideList, slideIndex);

		} else if (flavor.equals(ShowTransferable.getShapeListFlavor())) {	// Shape
			pasteShape(o, currSlide);
			if (chartFlag) {
				ViewUtil.relayout(slideView);
			}
		} else if (flavor.equals(ShowTransferable.getStyledTextFlavor())) { // StyleSheet
			applyTextAt(index, (StyleSheet)o, appHost, slideView, currSlide, null);

		} else if (flavor.equals(ShowTransferable.getPlainTextFlavor())) {	// String
			applyText(index, (String)o, appHost, slideView, currSlide);

		} else if (flavor.equals(ShowTransferable.getHtmlFlavor())) {
			// divide contents distinguished with node
			ArrayList list = EditorCommand.toHtmlNodes(editor.getDocument(), o);
			// Nodes are handled in list order, so text, tables and images are pasted in the order
			// the HTML listed them.
			for (int i = 0; i < list.size(); ++i) {
				HtmlNodeHandler node = (HtmlNodeHandler)list.get(i);

				if (node.isText()) {
					o = node.getValue();
					// Node values that are not a StyleSheet, and empty stylesheets, are skipped.
					if (o instanceof StyleSheet == false) continue;
					if (((StyleSheet)o).length() == 0) continue;
					try {
						boolean isSpace = true;
						// Only the first character is tested, so a text node whose first character
						// is a space or newline is skipped as a whole; if subText throws, the
						// exception is ignored and the text is pasted.
						char[] chars = ((StyleSheet)o).subText(0, 1). toCharArray();
						for (int j = 0;j < chars.length; ++j) {
							if (chars[j] != ' ' && chars[j] != '\n') {
								isSpace = false;
								break;
							}
						}
						if (isSpace) continue;
					} catch (Exception e) {
						// nothing
					}
					// The point argument is null, so a new shape made in the default branch is
					// centred on the page.
					applyTextAt(index, (StyleSheet)o, appHost, slideView, currSlide, null);

				} else if (node.isTable()) {
					// buildTable returns null when the node value is not an ArrayList of rows, and
					// such nodes are skipped.
					TableShape table = buildTable(node, currSlide);
					if (table == null) continue;
					ShapeList sl = new ShapeList();
					sl.add(table);
					pasteShape(sl, currSlide);

				} else if (node.isImage()) {
					// The image node's value is a file name whose bytes are read with XFUtil; an
					// IOException is printed and the node is skipped because bytes stays null.
					String filename = (String)node.getValue();
					((ImageNodeHandler)node).getWidth();
					((ImageNodeHandler)node).getHeight();

					byte[] bytes = null;
					XFile xfile = new XFile(filename);
					try {
						bytes = XFUtil.readBytes(xfile);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (bytes == null) continue;
					try {
						ImageDecoder id = new ImageDecoder(bytes, 1);
						// An image wider and taller than 1 pixel from ImageDecoder is inserted
						// directly; otherwise its size is logged and the same bytes are read again
						// with ImageStreamReader. Any Throwable here is printed and the loop moves
						// on to the next node.
						if (id.getImage().getWidth(null) > 1 && id.getImage().getHeight(null) > 1) {
							DrawingInserter.insert(editor, id.getImage(), true, true);
						} else {
							System.err.print("Don`t paste image - ");
							System.err.print("image width : '"+ id.getImage().getWidth(null) + "'");
							System.err.println("  height : '"+ id.getImage().getHeight(null) + "'");
							ImageStreamReader isr = new ImageStreamReader(bytes, 1);
							DrawingInserter.insert(editor, isr.readImage(), true, true);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

	private void applyText(int index, String text, ShowAppHost appHost, EditSlideView slideView, Slide currSlide) {
		// Indexes 2, 4 and 5 replace the text of the first selected shape, which must exist.
		// Indexes 7, 8, 11 and 12 put the text in place of the text selection, in one undo step. Any
		// other index creates a new centred text shape.
		switch (index) {
		case 2:
		case 4:
		case 5: {
			Shape2 shape = currSlide.getShapes().getSelectedShapes().getShape(0);
			ShapeView shapeView = slideView.getShapeView(shape);
			TextHandler th = shapeView.getTextHandler();
			// A shape without a text handler gets a text box attached first. Only text shapes can
			// take one; otherwise nothing is pasted.
			if (th == null) {
				if (shapeView.getShape() instanceof TextShape) {
					TextShape textShape = (TextShape)shapeView.getShape();
					appHost.getUndoManager().beginCompound();
					editor.replaceTextBox(textShape, (TextShapeView)shapeView);
					TextHandler tableTH = shapeView.getTextHandler();
					if (tableTH instanceof TextBoxController) {
						TextEditor.insertText(((TextBoxController)tableTH).getTextBox().getText(), 0, text);
					}
					// The compound opens before the text box is attached, so attaching and inserting
					// undo as one step; the session's compound edit is added before endCompound.
					CompoundEdit edit = editor.getEditSession().getCompoundEdit();
					appHost.getUndoManager().post(edit);
					appHost.getUndoManager().endCompound();
					editor.getDrawingHandler().submit(new ShapeTask(this, shapeView.getShape(), 7));
				}
			} else if (th instanceof com.tf.show.text.TextBoxController) {
				// An existing text box has its whole text removed and replaced by the plain
				// string, between one beginCompound and endCompound.
				appHost.getUndoManager().beginCompound();
				StyleSheet ss = (StyleSheet)((com.tf.show.text.TextBoxController)th).getTextBox().getText();
				TextEditor.removeText(ss, 0, ss.length());
				TextEditor.insertText(((com.tf.show.text.TextBoxController)th).getTextBox().getText(), 0, text);
				appHost.getUndoManager().endCompound();
			}
			break;
		}

		case 7:
		case 8:
		case 11:
		case 12: {
			// The slide view's getSlideBounds supplies the active text handler; if it is null or
			// not a TextBoxController, nothing is pasted.
			TextHandler th = slideView.getSlideBounds();
			if (th != null && th instanceof com.tf.show.text.TextBoxController) {
				TextSelection ts = ((com.tf.show.text.TextBoxController)th).getTextBox();
				int start = ts.getSelectionStart();
				appHost.getUndoManager().beginCompound();
				// Removing from start to the selection end and then inserting at start replaces
				// the selection. For example, a selection from 5 to 9 with "abc" removes 4
				// characters and leaves the cursor at 8.
				TextEditor.removeText(ts.getText(), start, ts.getSelectionEnd() - start);
				TextEditor.insertText(ts.getText(), start, text);
				ts.setCursor(start + text.length());
				appHost.getUndoManager().endCompound();
			}
			break;
		}

		default:
			Shape2 shape = ShapeFactory.create(currSlide);
			ShapeModel model = shape.getModel();
			TextModel textModel = (TextModel)model;
			// The text goes into the new model before the shape is added, and the add is bracketed
			// by the edit session's begin, end and commit.
			TextEditor.insertText(textModel.getText(), 0, text, false);

			editor.getEditSession().begin();
			currSlide.getShapes().add(shape);
			editor.getEditSession().end();
			editor.getEditSession().commit();

			ShapeView shapeView = slideView.getShapeView(shape);
			TextBoxController controller = (TextBoxController) shapeView.getTextHandler();
			// The 1440 x 1440 rectangle only feeds computeTextRect for a size, because x and y are
			// overwritten below; the shape takes that size with its text margins.
			Rectangle bounds = new Rectangle(0, 0, 1440, 1440);
			Rectangle textRect = ((DefaultShapeView)shapeView).toModelBounds(controller.computeTextRect(bounds));

			Dimension pageSize = slideView.getSlide().getPageSize();
			// Centring example: on a 9600 x 7200 page with a 2000 x 600 text rect, x is 3800 and y
			// is 3300.
			textRect.x = (pageSize.width - textRect.width)/2;
			textRect.y = (pageSize.height - textRect.height)/2;
			shape.setProperty(new BoundsProperty(textRect));
			editor.getDrawingHandler().submit(new ShapeTask(this, shape, 7));
			break;
		}

	}

	/**
	 * Walks ShowTransferable.flavors in array order and returns the first candidate that has
	 * non-null data and is one of the six known flavors, so the array order, not the order of this
	 * if chain, decides priority. Plain text that is only whitespace is passed over so that a
	 * later flavor can still be chosen. Returns null when no candidate qualifies.
	 */
	private DataFlavor findFlavor(ShowDocumentPane pane, Transferable transferable) {
		DataFlavor [] flavors = ShowTransferable.flavors;
		DataFlavor flavor = null;

		for (int i = 0; i < flavors.length; ++i) {
			DataFlavor candidate = flavors[i];
			Object o = pane.getTransferData(transferable, candidate);
			if (o == null) {
				continue;
			} else if (candidate.equals(ShowTransferable.getSlideListFlavor())) {
				return ShowTransferable.getSlideListFlavor();
			} else if (candidate.equals(ShowTransferable.getShapeListFlavor())) {
				return ShowTransferable.getShapeListFlavor();
			} else if (candidate.equals(ShowTransferable.getStyledTextFlavor())) {
				return ShowTransferable.getStyledTextFlavor();
			} else if (candidate.equals(ShowTransferable.getHtmlFlavor())) {
				return ShowTransferable.getHtmlFlavor();
			} else if (candidate.equals(ShowTransferable.getPlainTextFlavor())) {
				// The data is fetched a second time so it can be tested after trimming.
				String text = (String)pane.getTransferData(transferable, candidate);
				if (text.trim().length() == 0) continue;
				return ShowTransferable.getPlainTextFlavor();
			} else if (candidate.equals(ShowTransferable.getImageFlavor())) {
				return ShowTransferable.getImageFlavor();
			}
		}

		return flavor;
	}

	/**
	 * Styled counterpart of applyText, with the same three branches by slide index. It inserts a
	 * StyleSheet instead of a String, and in the default branch an optional point sets the new
	 * shape's top-left corner.
	 */
	private void applyTextAt(int index, StyleSheet stylesheet, ShowAppHost appHost, EditSlideView slideView, Slide currSlide, Point point) {
		ShowDocumentPane pane = appHost.getSlideView();
		switch (index) {
		case 2:
		case 4:
		case 5: {
			// Here the compound opens before the shape lookup and closes after the ShapeTask is
			// submitted, so every edit in this branch sits inside it.
			pane.getHost().getUndoManager().beginCompound();

			Shape2 shape = currSlide.getShapes().getSelectedShapes().getShape(0);
			ShapeView shapeView = slideView.getShapeView(shape);
			TextHandler th = shapeView.getTextHandler();

			if (th == null) {
				if (shapeView.getShape() instanceof TextShape) {
					// replaceStyledTextBox attaches a text box that holds the stylesheet, and the
					// edit session's compound edit is then posted to the undo manager.
					editor.replaceStyledTextBox((TextShape)shapeView.getShape(), stylesheet, (TextShapeView)shapeView);

					CompoundEdit edit = editor.getEditSession().getCompoundEdit();
					pane.getHost().getUndoManager().post(edit);
				}
			} else if (th instanceof com.tf.show.text.TextBoxController) {
				StyleSheet ss = (StyleSheet)((com.tf.show.text.TextBoxController)th).getTextBox().getText();
				TextEditor.removeText(ss, 0, ss.length());
				TextEditor.insertText(ss, stylesheet, 0);
			}
			editor.getDrawingHandler().submit(new ShapeTask(this, shapeView.getShape(), 7));

			pane.getHost().getUndoManager().endCompound();

			break;
		}
		case 7:
		case 8:
		case 11:
		case 12: {
			TextBoxController texthandler = (com.tf.show.text.TextBoxController)slideView.getSlideBounds();
			TextSelection ts = texthandler.getTextBox();
			appHost.getUndoManager().beginCompound();
			int start = ts.getSelectionStart();
			int length = ts.getSelectionEnd() - start;
			// remove the selected text first
			if (length > 0) {
				TextEditor.removeText(ts.getText(), start, length);
			}
			TextEditor.insertText((StyleSheet)ts.getText(), stylesheet, start);
			// The cursor moves past the pasted text: a stylesheet of length 10 inserted at 4
			// leaves it at 14.
			ts.setCursor(start + stylesheet.length());
			appHost.getUndoManager().endCompound();
			break;
		}

		default: {
			Shape2 shape = ShapeFactory.create(currSlide);
			ShapeModel model = shape.getModel();
			TextModel textModel = (TextModel)model;
			TextEditor.insertText(textModel.getText(), stylesheet, 0);

			editor.getEditSession().begin();
			currSlide.getShapes().add(shape);
			editor.getEditSession().end();
			editor.getEditSession().commit();

			ShapeView shapeView = slideView.getShapeView(shape);
			TextBoxController controller = (TextBoxController) shapeView.getTextHandler();
			Rectangle bounds = new Rectangle(0, 0, 1440, 1440);
			Rectangle textRect = ((DefaultShapeView)shapeView).toModelBounds(controller.computeTextRect(bounds));

			// With no point, the rect is centred as in applyText; otherwise its top-left corner is
			// set to the point.
			if (point == null) {
				Dimension pageSize = slideView.getSlide().getPageSize();
				textRect.x = (pageSize.width - textRect.width)/2;
				textRect.y = (pageSize.height - textRect.height)/2;
			} else {
				textRect.x = point.x;
				textRect.y = point.y;
			}
			shape.setProperty(new BoundsProperty(textRect));
			editor.getDrawingHandler().submit(new ShapeTask(this, shape, 7));
			break;
		}

		}

	}

	/**
	 * Builds a table shape from an HTML table node.
	 */
	private TableShape buildTable(HtmlNodeHandler field, Slide slide) {
		TableShape shape = null;

		Object o = field.getValue();
		if (o instanceof ArrayList == false) return shape;
		ArrayList<HtmlRow> rowList = (ArrayList<HtmlRow>)o;

		// create grid
		int rowCount = rowList.size();
		// colCount is the widest row's cell count plus rowSpan minus 1 for each cell in that row
		// with a rowSpan above 1; for example, a widest row of 3 cells with one rowSpan-2 cell
		// gives 4.
		int colCount = 0;
		for (int i = 0; i < rowCount; ++i) {
			HtmlRow row = rowList.get(i);
			// check columns
			int cellCount = row.getCellCount();
			if (cellCount > colCount) {
				colCount = cellCount;
				for (int k = 0; k < row.getCellCount(); ++k) {
					if (row.getCell(k).getRowSpan() > 1) colCount += row.getCell(k).getRowSpan() - 1;
				}
			}
		}

		shape = new TableShape();
		MergeTable grid = new MergeTable(rowCount, colCount, TableConstants.DEFAULT_TEXT_STYLE);
		shape.setAttribute(TableShape.GRID_MODEL_KEY, grid);
		int[] rowSizes = new int[rowCount];
		int[] colSizes = new int[colCount];
		// Each row starts at 250 and each column at 350 before any HTML widths override them.
		for (int i = 0; i < rowSizes.length; ++i) rowSizes[i] = 250;
		for (int i = 0; i < colSizes.length; ++i) colSizes[i] = 350;

		shape.setDocument((DocumentProvider)slide);

		// cell widths
		int totalWidth = 0;
		int totalHeight = 0;
		int mergeWidth = 0;
		boolean percent = false;
		for (int i = 0; i < rowCount; ++i) {
			HtmlRow row = rowList.get(i);
			int rowWidth = (int) row.getWidth();
			// Row widths are scaled by 8, and only results above 250 replace the default and add
			// to totalWidth; for example, a width of 40 gives 320.
			if (rowWidth * 8 > 250) {
				rowSizes[i] = rowWidth * 8;
				totalWidth += rowWidth * 8;
			}
			int cellIndex = 0;
			int rowSkip = 0;
			int skip = -1;
			int verticalSpan = -1;
			// Once a row has added to mergeWidth, percent is true for every later row, so
			// mergeWidth only totals column widths up to the first row that contributed any.
			if (mergeWidth > 0) percent = true;
			for (int x = 0; x < colCount && cellIndex < row.getCellCount(); ++x) {
				// Grid cells whose V_MERGE_KEY or H_MERGE_KEY is neither -1 nor 0 are covered by
				// an earlier merge, so they are skipped without consuming an HTML cell.
				verticalSpan = (Integer)grid.getAttribute(new CellAddress(i, x), TableConstants.V_MERGE_KEY);
				skip = (Integer)grid.getAttribute(new CellAddress(i, x), TableConstants.H_MERGE_KEY);
				if (verticalSpan != -1 && verticalSpan != 0) {
					continue;
				} else if (skip != -1 && skip != 0) {
					continue;
				}
				CellAddress curr = CellAddress.of(i, x);
				HtmlCell hCell = row.getCell(cellIndex++);
				// default border style
				BorderStyle border = TableConstants.DEFAULT_BORDER;
				grid.setBorderStyle(curr, TableConstants.TOP_BORDER_KEY, border);
				grid.setBorderStyle(curr, TableConstants.BOTTOM_BORDER_KEY, border);
				grid.setBorderStyle(curr, TableConstants.LEFT_BORDER_KEY, border);
				grid.setBorderStyle(curr, TableConstants.RIGHT_BORDER_KEY, border);
				// col width
				if (hCell.getWidthValue() != -1) {
					// Column widths come only from rows with exactly colCount cells and are scaled
					// by 8.
					if (row.getCellCount() == colCount) {
						int w = (int)(hCell.getWidthValue()*8);
						colSizes[x] = w;
						if (percent == false) mergeWidth += w;
					}
				}
				int colSpan = hCell.getColSpan();
				int rowSpan = hCell.getRowSpan();
				if (rowSpan > 1 || colSpan > 1) {
					int col, rowEnd;
					// next becomes (i + colSpan - 1, x + rowSpan - 1) because rowSkip stays 0; for
					// example, at (0,1) with colSpan 2 and rowSpan 1, next is (1,1).
					col = (colSpan != -1) ? i + colSpan - 1 : i;
					rowEnd = (rowSpan != -1) ? x + rowSkip + rowSpan - 1 : x + rowSkip;
					CellAddress next = CellAddress.of(col, rowEnd);
					// If it is to exceed the boundaries, can not merge.
					if ((rowCount-1) >= col && (colCount-1) >= rowEnd && x + rowSkip <= rowEnd && i <= col) {
						grid.mergeCells(curr, next);
					}
				}
			}
		}

		Rectangle bounds = null;
		// Unless both mergeWidth and totalWidth are non-zero, the table gets TableUtils' default
		// bounds. Otherwise it gets centred bounds of mergeWidth*2.5 by totalWidth*2.5; for
		// example, 2800 and 320 give 7000 x 800.
		if (mergeWidth == 0 || totalWidth == 0) {
			bounds = TableUtils.getDefaultBounds(slide);
		} else {
			// centering
			Dimension slideSize = new Dimension((int)(mergeWidth * 2.5f), (int)(totalWidth * 2.5f));
			bounds = createCenteredBounds(slide, slideSize);
		}
		shape.setProperty(new BoundsProperty(bounds));

		shape.setMinRowGrid(new Grid(rowSizes));
		shape.setRowGrid(new Grid(rowSizes));
		shape.setColGrid(new Grid(colSizes));

		// The cell shapes must exist before the content pass, which looks them up with findShape.
		shape.createCellShapes(slide);

		// cell contents
		int startX = 1;
		for (int i = 0; i < shape.getRowCount(); ++i) {
			HtmlRow hRow = rowList.get(i);
			int cellIndex = 0;
			int rowSkip = 0;
			int skip = -1;
			int verticalSpan = -1;
			// The second pass repeats the same merge-skipping walk, so each HTML cell maps to the
			// same grid cell as in the first pass.
			for (int x = 0; x < shape.getColCount() && cellIndex < hRow.getCellCount(); ++x) {
				verticalSpan = (Integer)grid.getAttribute(new CellAddress(i, x), TableConstants.V_MERGE_KEY);
				skip = (Integer)grid.getAttribute(new CellAddress(i, x), TableConstants.H_MERGE_KEY);
				if (verticalSpan != -1 && verticalSpan != 0) {
					continue;
				} else if (skip != -1 && skip != 0) {
					continue;
				}
				HtmlCell hCell = hRow.getCell(cellIndex++);
				StyleSheet cellText = hCell.getText();
				if (cellText == null) {
					continue;
				} else {
					try {
						// A cell whose whole text is a single space counts as empty and is left
						// blank; if this test throws, the exception is printed and the text is
						// still inserted.
						if (cellText.subText(0, cellText.length()).equals(" ")) continue;	//this case mean empty cell
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				int index = 0;
				Shape2 shape2 = shape.findShape(i, x);

				shape2.getTextFormat().setAnchor(0);
				ShapeModel model = shape2.getModel();
				if (model != null && model instanceof TextModel) {
					StyleSheet ss = ((TextModel)model).getText();
					if (cellText != null) {
						TextEditor.insertText(ss, cellText);
					}
				}
			}
		}

		return shape;
	}

	/**
	 * Returns bounds of the given size centered on the page.
	 */
	public static final Rectangle createCenteredBounds(DocumentProvider doc, Dimension dim) {
		// Uses the document's page size when doc is non-null, and the default size otherwise. x
		// and y are half the leftover space, rounded, and become negative when dim is larger than
		// the page; for example, a page 9600 wide and a width of 7000 give x = 1300.
		Dimension slideSize = DocumentDefaults.getInstance().getSize();
		if (doc != null) {
			slideSize = ((DocumentModel)doc.getModel()).getPageSize().getSize();
		}
		int width = dim.width;
		int height = dim.height;
		int x = Math.round((slideSize.width - width)/2f);
		int y = Math.round((slideSize.height - height)/2f);
		return new Rectangle(x, y, width, height);
	}



	/**
	 * @param o (ShapeList)
	 */
	private void pasteShape(Object o, Slide slide) {
		// Any value that is not a ShapeList is logged and ignored.
		if (o == null) return;
		ShapeList sl = null;
		try {
			sl = (ShapeList)o;
		} catch (Exception e) {
			AppLog.log(e);
			return;
		}

		// Pasted shapes get start indexes after the slide's last index; for example, if the last
		// index is 12, numbering starts at 13.
		SlideUtil.setStartIndex(sl, SlideUtil.getLastIndex(slide) + 1);
		StyleSheet styleSheet = editor.getDocument().getStyleSheet();

		// The shapes' text is inserted into the document stylesheet before DrawingInserter places
		// the list with the arguments 340, 340.
		TextEditor.insertText(styleSheet, sl);
		DrawingInserter.insert(editor, sl, 340, 340);
	}
}
