/*
 * Handles a drag that starts on a shape's text. beginDrag puts the hit item into text editing with
 * the caret at the click point, and makes a hidden text shape visible. It runs an edit for the
 * affected shapes, then registers as a motion listener on the drawing component. Each drag event
 * is converted into the text box's coordinates and forwarded to it. Mouse up calls endDrag, which
 * unregisters and clears the view and text box, so setDrawingView must be called again before the
 * next beginDrag.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingView;
import com.tf.drawing.HitResult;
import com.tf.drawing.ItemView;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeCollection;
import com.tf.drawing.handler.ShapeEdit;
import com.tf.drawing.handler.ShapeMouseHandler;
import com.tf.drawing.util.ShapeTextUtil;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.text.TextBox;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

public class ShapeTextDragController implements ShapeMouseHandler, MouseMotionListener {

    private DrawingView drawingView;

    private TextBox textView;


    public DrawingView getDrawingView() {
        return drawingView;
    }

    public void setDrawingView(DrawingView drawingView) {
        this.drawingView = drawingView;
    }

    public void beginDrag(HitResult hit) {
        ItemView gi = hit.getItemView();
        gi.getController().showText(true); // set editable state
        gi.getController().setCaretPosition(hit.getMouseEvent().getPoint()); // set caretPos when mouse is clicked.

        Shape2 shape = gi.getShape();

        // if shape's text is invisible, insert blank text.
        Shape2 invisibleTextShape = ShapeTextUtil.getTextShape(shape);
        // The collection from the slide view holds the shapes for the edit; the hidden text shape
        // is added to it only when it is switched to visible here.
        ShapeCollection itemView = ((EditSlideView) getDrawingView().getView()).getShapeCollection(shape);
        if (!invisibleTextShape.isVisible()) {
            invisibleTextShape.setVisible(true);
            itemView.add(invisibleTextShape);
        }
        // The edit is executed only when there is at least one shape to record.
        if(itemView.size() != 0) {
            // push Undo and repaint
            ShapeEdit action = new ShapeEdit(this, getDrawingView().getDocument(),
                    itemView, 1);
            getDrawingView().getDrawingHandler().execute(action);
        }

        // The cast requires the hit item's controller to be a TextBoxController; its text box
        // receives the forwarded drag events.
        textView = ((TextBoxController) hit.getItemView().getController()).getTextBox();
        getDrawingView().getComponent().addMouseMotionListener(this);
    }

    public void paintOverlay(Graphics2D g2d) {
    }

    public void handleMouseUp(MouseEvent e) {
        endDrag();
    }

    public void endDrag() {
        // The listener is removed before drawingView is cleared, because getDrawingView() is
        // needed to reach the component.
        getDrawingView().getComponent().removeMouseMotionListener(this);
        drawingView = null;
        textView = null;
    }

    // ------------------ //
    // MouseMotionListner //
    // ------------------ //
    public void mouseDragged(MouseEvent e) {
        // The event is translated from the drawing component's coordinates into the text box's, so
        // the text box sees positions relative to itself.
        MouseEvent me = SwingUtilities.convertMouseEvent((Component) e.getSource(), e, textView);

        textView.handleMouseDragged(me);
    }

    public void mouseMoved(MouseEvent e) {
    }

}
