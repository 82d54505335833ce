// Stand-in for the drawing library: the drawing UI of a slide editor.
package com.tf.drawing.ui;

import com.tf.drawing.Drawing;
import com.tf.drawing.DrawingComponentHost;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.action.DrawingActions;
import com.tf.drawing.handler.BaseSelectionHandler;
import com.tf.drawing.handler.DrawingHandler;
import java.awt.Component;
import javax.swing.Action;
import javax.swing.ActionMap;

/** Enables the editor's drawing actions (see DrawingActions) by what is selected, and drawing as a whole. */
public class DrawingUi implements DrawingUI {
    private final DrawingComponentHost host;
    private boolean drawingEnabled = true;

    public DrawingUi(DrawingComponentHost host) {
        this.host = host;
    }

    public boolean isDrawingEnabled() {
        return drawingEnabled;
    }

    /** Without drawing the page's shapes cannot be selected or drawn. */
    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
        DrawingHandler h = host.getDrawingHandler();
        if (h != null) {
            h.reset();
            BaseSelectionHandler s = h.getSelectionHandler();
            if (s != null) {
                s.setEnabled(enabled);
            }
        }
        updateState();
    }

    public void updateState() {
        Drawing page = host.getCurrentDrawing();
        IShapeList list = page == null ? null : page.getShapeList();
        int selected = 0;
        boolean group = false;
        for (int i = 0; list != null && i < list.size(); i++) {
            Shape2 s = list.get(i);
            if (s.isSelected()) {
                selected++;
                group |= s instanceof GroupShape && !s.hasProperty(Shape2.ANCHOR_RECT);
            }
        }
        ActionMap map = host.getDrawingComponent().getActionMap();
        for (String k : DrawingActions.getActionNames()) {
            Action a = map.get(k);
            if (a == null) {
                continue;
            }
            int need = k.equals("GROUP") || k.startsWith("ALIGN") ? 2 : k.startsWith("DISTRIBUTE") ? 3
                    : k.equals("DELETE") || k.equals("SELECT") || k.equals("LINE") || k.equals("RECTANGLE") || k.equals("OVAL") || k.equals("TEXTBOX") ? 0 : 1;
            a.setEnabled(drawingEnabled && selected >= need && (!k.equals("UNGROUP") || group));
        }
    }

    /** Paints the page again with its guides. */
    public void refreshGuides() {
        Component c = host.getDrawingComponent();
        c.repaint();
    }
}
