/*
 * Mouse listener for a table being edited. A press is converted into the editor's coordinates,
 * hit-tested against the table's grid view and passed to the table select handler. That handler is
 * looked up once, at construction, from the editor's active selection handler. Release, drag and
 * move go to handleMouseMove, which has no body; click, enter and exit do nothing.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.HitResult;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.table.HitGridView;
import com.tf.show.text.TextBoxController;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

public class TableMouseController implements MouseListener, MouseMotionListener {

    private HitGridView tableModel; // fix me! do not use ItemView directly directly.

    private TextBoxController textEditor; // fix me! do not use con...directly

    private SlideDocumentEditor editorView;

    private TableSelectHandler dragHandler;

    public TableMouseController(HitGridView tableModel, TextBoxController textEditor,
	    SlideDocumentEditor editorView) {
	this.tableModel = tableModel;
	this.textEditor = textEditor;
	this.editorView = editorView;
	
	// The active handler must be a SelectionHandler whose select handler is a TableSelectHandler,
	// or these casts throw; the lookup happens only here, so a later change of handler is not
	// seen.
	SelectionHandler handler = (SelectionHandler)(editorView.getDrawingHandler().getActiveHandler());
	dragHandler = (TableSelectHandler) handler.getSelectHandler();
    }

    // ------------- //
    // MouseListener //
    // ------------- //
    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
	// The grid view's hit test receives the event in editor coordinates, not those of the
	// component that fired it.
	MouseEvent me = SwingUtilities.convertMouseEvent((Component) e.getSource(), e, editorView);
	
	HitResult hit = tableModel.hitTest(me);
	
	dragHandler.handlePress(hit);
    }

    private void handleMouseMove(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
	handleMouseMove(e);
    }

    // ------------------ //
    // MouseMotionListner //
    // ------------------ //
    public void mouseDragged(MouseEvent e) {
	handleMouseMove(e);
    }

    public void mouseMoved(MouseEvent e) {
	handleMouseMove(e);
    }

    public void mouseExited(MouseEvent e) {
    }
}
