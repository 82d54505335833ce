package com.tf.show.util;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeList;
import com.tf.drawing.util.DrawingShapeUtils;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.table.TableShape;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.PlaceholderObject;
import com.tf.showviewer.doc.drawingmodel.TextDrawingModel;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.util.DrawingUtils;

/**
 * <code>ShapeListUtils</code> contains static utility methods for working with
 * com.tf.drawing.IShapeList instances.
 */
public class ShapeListUtils extends DrawingShapeUtils {
	
    /**
     * Gets the current shape list
     * @param appHost the application host
     * @return the shape list
     */
    public static final IShapeList getShapeList(ShowAppHost appHost) {
        // Never returns null. A null host, pane, editor, view, slide or shape list anywhere in the
        // chain yields a new empty ShapeList.
        ShowDocumentPane showDocumentPane;
        
        IShapeList list = null;
        
        if(appHost != null) {
            showDocumentPane = appHost.getSlideView();
            if (showDocumentPane != null) {
                list = getShapeList(showDocumentPane.getSlideEditor());
            }
        }
        // Reached only when appHost or its pane is null, since the editor overload never returns
        // null.
        if(list == null) {
            list = new ShapeList();
        }
        return list;
    }
    
    /**
     * Gets the current shape list
     * @param documentEditor the slide document editor
     * @return the shape list
     */
    public static final IShapeList getShapeList(SlideDocumentEditor documentEditor) {
        // Same contract as above: null anywhere from editor to slide gives a new empty list, never
        // null.
        EditSlideView panel;
        
        IShapeList list = null;
        if(documentEditor!=null) {
            panel = documentEditor.getSlideView();
            if(panel!=null) {
                list = getShapeList(panel.getSlide());
            }
        }
        if(list == null) {
            list = new ShapeList();
        }
        return list;
    }

    /**
     * Get a complete (unique) IShapeList for a given slide.
     * @param slide The slide.
     * @return The IShapeList.
     */
    public static final IShapeList getShapeList(Slide slide) {
        IShapeList shapeList;
        
        ShapeList newList = null;
        if (slide != null) {
            shapeList = slide.getShapes();
            if (shapeList != null) {
                // The result is whatever toShapeList() returns. Only a null slide, a null shape
                // list or a null result falls back to a new empty list.
                newList = shapeList.toShapeList();
            }
        }
        if (newList == null) {
            newList = new ShapeList();
        }
        return newList;
    }

    /**
     * Checks whether or not the specified shape list contains a shape of
     *  type <code>TableShape</code>.
     *  
     * @param shapeList The shape list.
     * @return State of whether or not the specified shape list contains
     *  a shape of type <code>TableShape</code>.
     */
    public static final boolean containsTable(IShapeList shapeList) {
        boolean result = false;
        Shape2 currShape;
        
        // A null or empty list gives false; the scan stops at the first match.
        if (shapeList != null) {
            for (int i = 0; i < shapeList.getShapeCount(); i++) {
                currShape = shapeList.getShape(i);
                if (currShape instanceof TableShape) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Checks whether or not the specified shape list contains a shape
     *  that has text.
     * 
     * @param shapeList The shape list.
     * @return State of whether or not the specified shape list contains
     *  a shape that has text.
     */
    public static final boolean containsText(IShapeList shapeList) {
        boolean result = false;
        Shape2 currShape;
        
        if (shapeList != null) {
            for (int i = 0; i < shapeList.getShapeCount(); i++) {
                currShape = shapeList.getShape(i);
                if (DrawingUtils.hasText(currShape)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Checks whether or not the specified shape list contains one or
     *  more shapes with a drawing model.
     * 
     * @param shapeList The shape list.
     * @return State of whether or not the specified shape list contains
     *  one or more shapes with a drawing model.
     */
    public static final boolean containsModel(IShapeList shapeList) {
        boolean result = false;
        Shape2 currShape;
        
        if (shapeList != null) {
            for (int i = 0; i < shapeList.getShapeCount(); i++) {
                currShape = shapeList.getShape(i);
                // Null entries are skipped instead of stopping the scan.
                if (currShape != null && currShape.getDrawingModel() != null) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Checks whether or not the specified shape list contains one or
     *  more linked shapes.
     * 
     * @param shapeList The shape list.
     * @return State of whether or not the specified shape list contains
     *  one or more linked shapes.
     */
    public static final boolean containsLinkedShape(IShapeList shapeList) {
        boolean result = false;
        Shape2 currShape;
        
        if (shapeList != null) {
            for (int i = 0; i < shapeList.getShapeCount(); i++) {
                currShape = shapeList.getShape(i);
                // isLinked is inherited from DrawingShapeUtils; null entries are skipped.
                if (currShape != null && isLinked(currShape.getLink())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Get the drawing model from a shape (if possible).
     * @param shape The shape.
     * @return The drawing model.
     */
    public static TextDrawingModel getDrawingModel(Shape2 shape) {
        TextDrawingModel drawingModel = null;

        // Only a PlaceholderObject yields a model, and its model is cast to TextDrawingModel, so
        // any other model type throws ClassCastException. Any other shape, or null, gives null.
        if (shape != null && shape instanceof PlaceholderObject) {
            drawingModel = (TextDrawingModel) ((PlaceholderObject) shape).getDrawingModel();
        }
        
        return drawingModel;
    }
    
    /**
     * Get the textbody from a shape (if it is present).
     * @param shape The shape.
     * @return The textbody.
     */
    public static StyleSheet getTextBody(Shape2 shape) {
        StyleSheet textbody = null;
        // Null when the shape is not a placeholder or has no drawing model.
        TextDrawingModel model = getDrawingModel(shape);
        if (model != null) {
            textbody = model.getTextBody();
        }
        return textbody;
    }    
}
