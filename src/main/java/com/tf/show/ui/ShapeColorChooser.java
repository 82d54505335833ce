/*
 * Creates the popup color chooser for a DrawingColorChooser, choosing its color mode, column
 * count, default style sheet color and applied flag from the command string. The same command is
 * the key of the shared action the chooser fires.
 */
package com.tf.show.ui;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.DrawingEditor;
import com.tf.drawing.StyleSheet;
import com.tf.drawing.ui.ColorPopupListener;
import com.tf.drawing.ui.DrawingColorChooser;
import com.tf.xcom.control.TFXColorChooser;

public class ShapeColorChooser extends DrawingColorChooser {
	public ShapeColorChooser(DrawingEditor editor, boolean isForeground) {
		super(editor, isForeground);
	}

	protected TFColorChooser createColorChooser(String command) {
		// A null command yields no chooser.
		if (command == null) {
			return null;
		}
		TFColorChooser colorChooser = null;

		int deafultColorIdx = 4;
		int colorMode = 1;
		int row = 9;
		int col = 43;
		boolean isHorizontal = true;
		// Any command other than the three below keeps the defaults: mode 1, 43 columns, default
		// color 4, applied.
		if (command.equals("LINECOLOR")) {
		    colorMode = 2;
		    deafultColorIdx = 1;
		} else if (command.equals("FONTCOLOR")) {
		    colorMode = 8;
		    col = 10;
		    deafultColorIdx = 1;
		    // Only FONTCOLOR starts neither applied nor apply-enabled.
		    isHorizontal = false;
		} else if (command.equals("SHADOWCOLOR")) {
		    colorMode = 4;
		    col = 10;
		    deafultColorIdx = 2;
		}

        StyleSheet styleSheet = getEditor().getStyleSheet();
        colorChooser = new TFXColorChooser(col, colorMode, row, false);
        colorChooser.setDefaultColor(styleSheet.getColor(deafultColorIdx));
        colorChooser.setColorAction(getEditor().getSharedActionMap().get(command));
		colorChooser.setColorApplied(isHorizontal);
		colorChooser.setApplyEnabled(isHorizontal);
		colorChooser.setCurrentColor(colorChooser.getSelectedColor());

		ColorPopupListener lstn = new ColorPopupListener(
				getEditor(), colorMode);
		colorChooser.getChooserPopup().addPopupMenuListener(lstn);
		return colorChooser;
	}
}
