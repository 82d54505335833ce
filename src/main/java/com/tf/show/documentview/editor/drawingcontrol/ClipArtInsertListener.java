/*
 * Turns clip art inserted from the gallery into the picture content of an existing shape. It
 * decodes the event's bytes into an image and converts image types 3 and 0 first. It then adds the
 * image to the document's image store and points the shape's picture flags at that store index.
 * Finally it repaints the shape and runs the change as an edit through the drawing handler.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.common.imageutil.DxImage;
import com.tf.drawing.DrawingDocument;
import com.tf.drawing.DrawingView;
import com.tf.drawing.PictureFlags;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeFlags;
import com.tf.drawing.TextFlags;
import com.tf.drawing.handler.ShapeEdit;
import com.tf.drawing.util.ImageConverter;
import com.tf.xcom.clipart.event.ClipArtAdapter;
import com.tf.xcom.clipart.event.ClipArtEvent;

/**
 * ClipArt down의 Insert이후에 선행되어야할 것들에 대한 처리를 한다.
 */
class ClipArtInsertListener extends ClipArtAdapter {

    private DrawingView drawingView;

    private Shape2 shape;

    public ClipArtInsertListener(DrawingView drawingView, Shape2 shape) {
	this.drawingView = drawingView;
	this.shape = shape;
    }

    public void clipArtInserted(ClipArtEvent e) {
	DrawingDocument dxdoc = drawingView.getDocument();

	byte[] imageData = e.getImageData();
	int imgType = ImageConverter.toImageType(e.getFormat());

	// create DxImage from binary data.
	DxImage dxImage = null;
	try {
	    dxImage = new DxImage(imageData, imgType);
	    // image types 3 and 0 must be converted first
	    if ((imgType == 3) || (imgType == 0)) {
		dxImage = ImageConverter.convert(dxImage);
	    }
	} catch (Throwable t) {
	    t.printStackTrace();
	}

	// The index returned by the image store is the only link between the shape and its image, so
	// it goes into the picture flags below.
	int arrayNum = dxdoc.getResourceManager().getImageStore().add(dxImage);

	// create Shape object to insert
	ShapeFlags sflags = new ShapeFlags();
	TextFlags tflags = new TextFlags();
	PictureFlags pflags = new PictureFlags();
	sflags.setEnabled(false);
	tflags.setEnabled(false);
	pflags.setImageIndex(arrayNum);

	// The shape is marked dirty before its type and flags change, so the end() and repaint() calls
	// below redraw its area.
	drawingView.getRepaintManager().markDirty(shape);
	
	shape.setShapeType(75);
	shape.setShapeFlags(sflags);
	shape.setTextFlags(tflags);
	shape.setPictureFlags(pflags);
	shape.setContentType(Shape2.CONTENT_PICTURE);

	drawingView.getRepaintManager().end();
	drawingView.getRepaintManager().repaint();

	// The edit goes through the drawing handler after the shape is already changed and repainted.
	ShapeEdit action = new ShapeEdit(drawingView, shape,
		2);
	drawingView.getDrawingHandler().execute(action);

    }
}
