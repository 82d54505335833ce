/*
 * Inserts a horizontal text box into the active slide editor through ShapeInserter, passing on the
 * component that fired the event. The constructor sets the tooltip text. The conditions match the
 * other shape-inserting actions.
 */
package com.tf.show.action.insert;

import com.tf.drawing.ShapeInserter;
import com.tf.drawing.action.DrawingResources;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * An action for Insert Horizontal Text Box
 */
public class TextBoxHorizontalAction extends ShowAction {

    /**
     * Constructor
     */
    public TextBoxHorizontalAction() {

        // The constructor calls no explicit super(), so the superclass no-arg constructor still
        // runs first. This line then sets the tooltip from the DrawingResources key "TEXTBOX".
        putValue(SHORT_DESCRIPTION, DrawingResources.getString("TEXTBOX"));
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

        // The active editor is cast to SlideDocumentEditor without a type check, so any other kind
        // of active editor would throw ClassCastException here.
        SlideDocumentEditor editor = (SlideDocumentEditor)showHost.getDocumentView().getActiveEditor();
        // 202: text box shape type
        ShapeInserter.insertShape(editor, e.getSource(),
                202);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    protected void initConditions() {

        // If no list exists a new one is made. Otherwise these three names are added to the end of
        // the existing one.
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("SlideCountCondition");
        conditions.add("ShapeInsertableCondition");
        conditions.add("FilterCondition");
    }
}
