/*
 * Opens the clip-art gallery and inserts the image the user picks into the slide editor as a
 * drawing. The editor is resolved once from the host's slide view and captured by an anonymous
 * listener, so every later insertion from that dialog goes to the same editor. initConditions adds
 * three condition names that gate when the action is enabled.
 */
package com.tf.show.action.insert;

import com.tf.common.imageutil.ImageDecoder;
import com.tf.drawing.DrawingInserter;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.showviewer.action.ShowAction;
import com.tf.xcom.clipart.ClipartGallery;
import com.tf.xcom.clipart.event.ClipArtAdapter;
import com.tf.xcom.clipart.event.ClipArtEvent;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * An action for CLIPART.
 */
public class ClipartAction extends ShowAction {
    
    /**
     * Constructor
     */
    public ClipartAction() {
    
        super();
    }

    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
         
        if(getApplication(e) instanceof ShowAppHost) {
            // Declared final because the anonymous ClipArtAdapter below reads it after this method
            // has returned, whenever the gallery reports an insertion.
            final SlideDocumentEditor editor = ((ShowAppHost)getApplication(e)).getSlideView().getSlideEditor();
            // The chosen clip art is inserted as a new picture on the current slide.
            ClipartGallery.showDialog(JOptionPane.getFrameForComponent(editor), true, new ClipArtAdapter() {
                public void clipArtInserted(ClipArtEvent ce) {
                    // The raw image bytes from the event are decoded into an Image and then handed
                    // to DrawingInserter together with the editor.
                    DrawingInserter.insert(editor, new ImageDecoder(ce.getImageData(), 1).getImage(), true, true);
                }
            }, true);
        }        
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    protected void initConditions() {

        // The list is created only if none exists yet. Otherwise these names are appended after
        // any the superclass already put there.
        if( conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("SlideCountCondition");                     
        conditions.add("ShapeInsertableCondition");
        conditions.add("FilterCondition");
    }
}
