// Stand-in for the drawing library: follows a colour chooser's popup.
package com.tf.drawing.ui;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.Drawing;
import com.tf.drawing.DrawingEditor;
import com.tf.drawing.DrawingHost;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeColor;
import java.awt.Component;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * When a colour chooser's palette opens, shows the colour the first selected shape has for the chooser's
 * mode (1 fill, 2 line, 4 shadow) as its initial colour; without one, the scheme's fill colour.
 */
public class ColorPopupListener implements PopupMenuListener {
    private final DrawingEditor editor;
    private final int mode;

    public ColorPopupListener(DrawingEditor editor, int mode) {
        this.editor = editor;
        this.mode = mode;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        Component inv = ((JPopupMenu) e.getSource()).getInvoker();
        TFColorChooser chooser = inv instanceof TFColorChooser ? (TFColorChooser) inv
                : (TFColorChooser) SwingUtilities.getAncestorOfClass(TFColorChooser.class, inv);
        if (chooser == null) {
            return;
        }
        Drawing page = editor instanceof DrawingHost ? ((DrawingHost) editor).getCurrentDrawing() : null;
        IShapeList sel = page == null ? null : page.getShapeList().getSelection();
        Shape2 s = sel == null || sel.isEmpty() ? null : sel.get(0);
        ShapeColor c = s == null ? null : mode == 1 && s.getFill() != null ? s.getFill().getFillColor()
                : mode == 2 && s.getLine() != null ? s.getLine().getColor()
                : mode == 4 && s.getShadowFormat() != null ? s.getShadowFormat().getColor() : null;
        if (c != null) {
            chooser.setInitialColor(c.toColor(s, 255));
        } else {
            editor.getStyleSheet().updateColorChooser(chooser, page);
        }
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
