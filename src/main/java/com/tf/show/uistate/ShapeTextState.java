/*
 * Enabled only in the slide editor, when the current slide's shape selection is not empty and
 * every shape in the flattened selection has a text body. It is marked unsupported, and every
 * other pane kind, a locked application or a missing slide gives false.
 */
package com.tf.show.uistate;

import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.util.ShapeUtils;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.uistate.UIState;

public class ShapeTextState extends UIState {

    public ShapeTextState(IShowApplication app) {
        super(app);
    }
    
    protected boolean isSupported(){
        
        return false;
    }
    
    private boolean hasAllTextBodies( ShapeSelection shapes){
        
     
     // Stops at the first shape without a text body. Example: with three shapes where the second
     // has none, it returns false after two checks.
     boolean hasAll = true;
     
     for( int i=0; i<shapes.size(); i++) {
      if( shapes.getShape(i).getTextBody() == null) {
       hasAll = false;
       break;
      }
     }
     
     return hasAll;
    }
    
    public boolean isEnabled() {
        
        boolean result = false;
        
        // if the application is freezed, always disable it
        if (getApplication().isLocked()) {
            return false;
        }
        IShowApplication app = getApplication();
        if (app.hasDocument()) {

            DocumentViewBase docView = ((ShowAppHost)app).getDocumentView().getDocumentPane();
            if (docView.isSlideEditor()) {
                SlideDocumentEditor sde = (SlideDocumentEditor)docView;
                Slide slide = sde.getSlide();

                if( slide != null) {
                    IShapeList shapeList = slide.getShapeList();
                    ShapeSelection shapes = shapeList.getSelection();
                    
                    // An empty selection is rejected before flattening.
                    if( shapes.size() == 0) {
                        result = false;
                    }else{
                        // Each shape in the flattened selection must have a text body, not just
                        // the shapes that were selected.
                        shapes = ShapeUtils.flatten(shapes, true);
                        result = hasAllTextBodies(shapes);
                    }
                }
            } else if (docView.isOutline()) {
                result = false;
            } else {
                result = false;
            }
        }
        
        return result;
    }
}
