/*
 * Overrides the table dialog to place a new table where a given shape sits. Empty row and column
 * fields default to 2. The table takes the shape's text format and a copy of its anchor, gets a
 * freshly allocated slide shape id, and is inserted in the slide's shape list at the shape's
 * index. Its first cell is opened for text entry, and the insertion is run as an edit.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.TextData;
import com.tf.drawing.handler.ShapeEdit;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.table.CellAddress;
import com.tf.show.table.TableShape;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.ui.dlg.InsertTableDialog;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.ShapeAnchor;

class TableInsertDialog extends InsertTableDialog {
    private Shape2 shape;
    
    public TableInsertDialog(ShowAppHost showAppHost, Shape2 shape) {
	super(showAppHost);
	this.shape = shape;
    }

    @Override
    public boolean insertTable() {
	ShowDocumentPane dx2doc = ((ShowAppHost) getHost())
		.getSlideView();
	
	SlideDocumentEditor viewer = (SlideDocumentEditor) dx2doc.getEditor();
	EditSlideView slideView = viewer.getSlideView();
	Slide slide = slideView.getSlide();
	
	if (!rowsField.hasValue()) {
	    rowsField.setValue(2.0);
	}
	if (!columnsField.hasValue()) {
	    columnsField.setValue(2.0);
	}
	
	int rows = Integer.parseInt(rowsField.getText());
	int columns = Integer.parseInt(columnsField.getText());

	// insert TableShape to ShapeList
	TableShape table = TableShape.createTable(rows, columns, ((TextData)shape.getTextData()).getFormat(), slide);
	
	// The anchor is cloned, so moving the table later does not move the original shape.
	ShapeAnchor top = (ShapeAnchor)shape.getAnchor().clone();
	table.setProperty(Shape2.ANCHOR, top);

	viewer.getRepaintManager().begin();
	// allocateShapeId advances the slide's id counter, and getLastShapeId then reads the value
	// just reserved.
	slide.allocateShapeId();
	long id = slide.getLastShapeId();
	table.setId(id);
	
	IShapeList shapeList = slide.getShapes();
	int index = shapeList.indexOf(shape);
	// Inserting at the shape's own index puts the table just before the shape and moves the shape
	// one place later.
	shapeList.insert(index, table);
	table.setVisible(true);
	
	// Cell (0, 0) is opened in text mode, so typing goes straight into the top-left cell.
	slideView.getShapeView(table.findShapeAt(CellAddress.of(0, 0))).getController().showText(true);

	viewer.getRepaintManager().end();
	viewer.getRepaintManager().repaint();
	ShapeEdit action = new ShapeEdit(this, slide, 4);
	dx2doc.getActionHandler().execute(action);
	
	return true;
    }
}
