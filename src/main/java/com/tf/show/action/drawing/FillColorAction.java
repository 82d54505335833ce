/*
 * Applies a fill colour picked in a colour chooser to the selected shapes, expanding selected
 * tables into cells. actionPerformed returns early when the application, model, selection or shape
 * list is missing. It then builds one enabled FillFormat from the chooser and the theme reference
 * and applies it between beginUpdate and endUpdate. Afterwards it refreshes, fires a shape change
 * event and commits the chooser. collectSelectedShapes decides which shapes receive the fill, and
 * applyFill writes it.
 */
package com.tf.show.action.drawing;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeList;
import com.tf.drawing.Theme;
import com.tf.drawing.ThemeReference;
import com.tf.drawing.handler.ShapeChangeEvent;
import com.tf.drawing.util.ColorUtil;
import com.tf.drawing.util.ShapeUtil;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.Iterator;

public class FillColorAction extends ShowAction {
	public void actionPerformed(ActionEvent evt) {
		ShowAppHost app = null;

		if (getApplication(evt) instanceof ShowAppHost) {
			app = (ShowAppHost) getApplication(evt);
		}

		if (app == null) {
			return;
		}

		DrawingContext dc = app.getSlideView().getDrawingControl();

		DrawingModel model = dc.getModel();

		if (model == null) {
			return;
		}

		IShapeList listEX = model.getSelection();
		if (listEX == null) {
			return;
		}

		ShapeList list = listEX.getShapeList();
		if (list == null) {
			return;
		}

		Object evtSrc = evt.getSource();

		// Events from any source other than a TFXColorChooser-free TFColorChooser are ignored, so
		// nothing changes.
		if (evtSrc instanceof TFColorChooser) {
			TFColorChooser fillCC = (TFColorChooser) evtSrc;
			// Establish the shape's theme ref for the new fill
			Theme curTheme = model.getTheme();
			// themeRef stays null when the model has no theme, and it is passed to ColorUtil as
			// is.
			ThemeReference themeRef = null;
			if (curTheme != null) {
				themeRef = curTheme.getReference();
			}

			FillFormat fill = new FillFormat(false);
			fill.setEnabled(true);
			ColorUtil.applyChooserColor(fill, fillCC, themeRef, dc);

			dc.getUpdater().beginUpdate();

			applyFill(collectSelectedShapes(dc), fill);

			dc.getUpdater().endUpdate();

			dc.getUpdater().refresh();

			// The event carries the original selection list, not the expanded list of cells that
			// actually received the fill.
			dc.getOwner().fireEvent(new ShapeChangeEvent(this, model, list, 2));

			ColorUtil.commit(fillCC);
		}
	}

	/**
	 * Collects all selected shapes.
	 */
	public static final ShapeList collectSelectedShapes(DrawingContext dc) {
		// Returns null only when dc is null; otherwise it returns a new list, which is empty when
		// nothing is selected.
		if (dc == null)
			return null;

		ShapeList list = new ShapeList();
		ShapeList selectedObjects = dc.getModel().getSelection().getShapeList();
		TextBoxController ec = null;
		// A text editor is looked up only when the host is a slide document editor; otherwise ec
		// stays null and the edited-text case below never applies.
		if (dc.getHost() instanceof SlideDocumentEditor) {
			ec = ((SlideDocumentEditor) dc.getHost()).getActiveTextEditor();
		}

		if (selectedObjects.size() > 0) {
			Iterator iter = selectedObjects.iterator();

			while (iter.hasNext()) {
				Shape2 shape = (Shape2) iter.next();
				// For a table the first matching rule wins: its selected cells, else the text
				// being edited inside this table, else every cell. For example, a table with 4
				// cells, no selection and no editor adds getCell(0) to getCell(3). The table
				// itself is never added.
				if (shape instanceof TableShape) {
					TableShape table = (TableShape) shape;

					if (table.hasSelection()) {
						IShapeList shapeList = table
						        .getSelectedShapes();
						for (int sl_i = 0; sl_i < shapeList.size(); sl_i++) {
							Shape2 selectedShape = shapeList.get(sl_i);
							list.add(selectedShape);
						}
					} else if (ec != null && ec.getDrawing().getParent() == table) {
						list.add(ec.getDrawing());

					} else {
						for (int col = 0; col < table.getCellCount(); col++) {
							list.add(table.getCell(col));
						}
					}
					continue;
				}

				list.add(shape);
			}
		}

		return list;
	}

	/**
	 * Shapes rejected by ShapeUtil.canFill are skipped. A shape that already has a fill property
	 * receives the shared fill object, and one without it gets its own copy.
	 */
	private static final void applyFill(IShapeList list, FillFormat fill) {
		for (int i = 0; i < list.size(); i++) {
			Shape2 datum = list.get(i);
			if (ShapeUtil.canFill(datum)) {
				if (datum.hasProperty(Shape2.FILL_PROPERTY)) {
					datum.setFill(fill);
				} else
					datum.setFill((FillFormat) fill.copy());
			}
		}
	}
}
