/*
 * Reads the colour chosen in the chooser that raised the event and passes it to the text package's
 * FontColorAction, which runs with the same event.
 */
package com.tf.show.action.drawing;

import com.tf.drawing.ColorInfo;
import com.tf.drawing.util.ColorUtil;
import com.tf.show.ShowAppHost;
import com.tf.showviewer.action.ShowAction;
import com.tf.xcom.control.TFXColorChooser;

import java.awt.event.ActionEvent;

public class FontColorAction extends ShowAction {
	public void actionPerformed(ActionEvent evt) {
		ShowAppHost app = null;
		if (getApplication(evt) instanceof ShowAppHost) {
			app = (ShowAppHost) getApplication(evt);
		}
		if (app == null)
			return;
		// The source must be a TFXColorChooser, otherwise this cast throws ClassCastException; a
		// null colour ends the action.
		TFXColorChooser source = (TFXColorChooser) evt.getSource();
		ColorInfo color = ColorUtil.getSelectedColor(source, app.getSlideView().getDrawingControl());
		if (color == null)
			return;
		new com.tf.show.text.FontColorAction(color.getColor()).actionPerformed(evt);
	}
}
