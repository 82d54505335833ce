// Stand-in for the drawing library: installs the drawing support on a drawing component host.
package com.tf.drawing;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import com.tf.drawing.handler.DrawingHandler;

/**
 * Hands the component's mouse to the drawing handler and opens context menus. The focus is the host's to take on a
 * press, before the handler: taken after it, it would take the focus back from a text the press asked for (a cell's).
 */
public class DrawingComponentSupport extends MouseAdapter {
    private final DrawingComponentHost host;

    DrawingComponentSupport(DrawingComponentHost host) {
        this.host = host;
    }

    public static void install(DrawingComponentHost host) {
        JComponent c = host.getDrawingComponent();
        DrawingHandler h = host.getDrawingHandler();
        if (h instanceof MouseListener) {
            c.addMouseListener((MouseListener) h);
        }
        if (h instanceof MouseMotionListener) {
            c.addMouseMotionListener((MouseMotionListener) h);
        }
        c.addMouseListener(new DrawingComponentSupport(host));
        c.setFocusable(true);
    }

    public void mousePressed(MouseEvent e) {
        popup(e);
    }

    public void mouseReleased(MouseEvent e) {
        popup(e);
    }

    /** A popup trigger goes to the host with the hit type under the mouse (-1 on the empty page). */
    private void popup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        DrawingRenderer r = host.getRenderer();
        MouseEvent me = SwingUtilities.convertMouseEvent((Component) e.getSource(), e, host.getDrawingComponent());
        HitResult hit = r == null ? null : r.hitTest(me);
        host.handleMouseEvent(new DrawingMouseEvent(me, hit == null ? -1 : hit.getType()));
    }
}
