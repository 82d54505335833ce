package com.tf.show.action.insert;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeInserter;
import com.tf.drawing.TextFormat;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.showviewer.action.ShowAction;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * An action for Insert Vertical Text Box
 */
public class TextBoxVerticalAction extends ShowAction {

    /**
     * Constructor
     */
    public TextBoxVerticalAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    protected void initConditions() {

        // Appends to an existing list if one is present.
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }

        // Only FilterCondition is listed, unlike the horizontal text box, which also checks slide
        // count and shape insertability.
        conditions.add("FilterCondition");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        ShowAppHost showHost = null;

        if (getApplication(e) instanceof ShowAppHost) {
            showHost = (ShowAppHost)getApplication(e);
        }
        if (showHost == null) {
            return;
        }

        // 202: text box shape type, as the horizontal text box, stood upright; direction 1: its text
        // runs top to bottom
        SlideDocumentEditor editor = (SlideDocumentEditor)showHost.getDocumentView().getActiveEditor();
        // typing goes into the new box, not into a text still being edited
        editor.stopEditing();
        editor.requestFocusInWindow();
        ShapeInserter.insertShape(editor, e.getSource(), 202);
        IShapeList shapes = editor.getCurrentDrawing().getShapeList();
        Shape2 box = shapes.get(shapes.size() - 1);
        Rectangle r = box.getBounds();
        box.setBounds(new Rectangle((int) r.getCenterX() - r.height / 2, (int) r.getCenterY() - r.width / 2, r.height, r.width));
        box.getTextFormat().setProperty(TextFormat.DIRECTION, 1);
        editor.repaint();
    }
}
