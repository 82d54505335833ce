/*
 * Looks up the chosen color, then rewrites the line format of each selected shape within a single
 * updater batch, refreshes the drawing, fires a ShapeChangeEvent for the changed list and commits
 * the chooser.
 */
package com.tf.show.action.drawing;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.DrawingControl;
import com.tf.drawing.LineFormat;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeColor;
import com.tf.drawing.ShapeList;
import com.tf.drawing.handler.ShapeChangeEvent;
import com.tf.drawing.util.ColorUtil;
import com.tf.show.ShowAppHost;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * Applies the color picked in a TFColorChooser to the lines of the selection, as FillColorAction
 * does for the fill.
 */
public class LineColorAction extends ShowAction {
	public void actionPerformed(ActionEvent evt) {
		// Anything other than a ShowAppHost host or a color-chooser source is ignored.
		if (!(getApplication(evt) instanceof ShowAppHost) || !(evt.getSource() instanceof TFColorChooser)) {
			return;
		}
		ShowAppHost app = (ShowAppHost) getApplication(evt);
		DrawingControl dc = app.getSlideView().getDrawingControl();
		TFColorChooser lineCC = (TFColorChooser) evt.getSource();
		ShapeColor color = (ShapeColor) ColorUtil.getSelectedColor(lineCC, dc);
		// With no model or no color, nothing is changed and the chooser is not committed.
		if (dc.getModel() == null || color == null) {
			return;
		}
		ShapeList list = FillColorAction.collectSelectedShapes(dc);
		dc.getUpdater().beginUpdate();
		for (int i = 0; i < list.size(); i++) {
			Shape2 shape = list.get(i);
			// Copying the old line keeps its other settings; a shape with no line gets a new
			// LineFormat, and setVisible makes a hidden line show.
			LineFormat line = shape.hasProperty(Shape2.LINE) ? (LineFormat) shape.getLine().copy() : new LineFormat();
			line.setColor(color);
			line.setVisible(true);
			shape.setLineFormat(line);
		}
		// Ends the batch before the refresh, so the drawing is redrawn once for all shapes.
		dc.getUpdater().endUpdate();
		dc.getUpdater().refresh();
		dc.getOwner().fireEvent(new ShapeChangeEvent(this, dc.getModel(), list, 2));
		ColorUtil.commit(lineCC);
	}
}
