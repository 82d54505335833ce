package com.tf.show.util;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeList;
import com.tf.drawing.util.ShapeGroupUtil;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.editor.BaseEditor;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.ui.ShowViewerUi;

/**
 * Utility methods for the current document selection.
 *
 */
public class SelectionUtil {

    /**
     * Codes returned by getSelectionType; see its branches for the exact condition behind each
     * value.
     */
    public static final int SELECTION_NONE = 0;
    public static final int SELECTION_EMPTY = 1;
    public static final int SELECTION_SINGLE_TEXT = 2;
    public static final int SELECTION_MIXED = 3;
    public static final int SELECTION_TABLE = 4;
    public static final int SELECTION_GROUP = 5;
    public static final int SELECTION_MULTI_PLAIN = 6;
    public static final int SELECTION_MULTI_TEXT = 7;
    public static final int SELECTION_MULTI_FILLED = 8;
    public static final int SELECTION_MULTI_MIXED = 9;
    public static final int SELECTION_TABLE_CELLS = 10;
    public static final int SELECTION_TABLE_TEXT = 11;
    public static final int SELECTION_TABLE_EMPTY = 12;

    /**
     * Returns an int that best defines the current selection. Convenience method.
     * @return An int that best defines the current selection.
     */
    public static int getSelectionType(SlideView slideEditView) {
        return getSelectionType(slideEditView, false);
    }

    /**
     * Returns an int that best defines the current selection.
     * @param flat Whether or not the shape list is flattened first.
     * @return An int that best defines the current selection.
     */
    public static int getSelectionType(SlideView slideEditView, boolean flat) {
        // NONE survives only when the list is null, and getShapeList gives null only for a null
        // view.
        int selectionType = SELECTION_NONE;
        IShapeList shapeList = getShapeList(slideEditView);
        // Only the selected shapes of the page count.
        if (shapeList != null) {
            shapeList = shapeList.getSelection();
        }

        if (flat) {
            shapeList = ShapeGroupUtil.flatten(shapeList);
        }

        if (shapeList != null) {
            // Zero shapes gives EMPTY.
            if (shapeList.getShapeCount() <= 0) {
                selectionType = SELECTION_EMPTY;
            } else if (shapeList.getShapeCount() == 1) {
                // Throws ClassCastException if the view's text controller is not a
                // TextBoxController. Null is allowed and drives the branches below.
                TextBoxController textBoxController = (TextBoxController) slideEditView.getActiveController();
                if (shapeList.getShape(0) instanceof TableShape) {
                    // For a single table, a cell selection gives TABLE_CELLS. Otherwise no
                    // controller gives MULTI_MIXED, and a controller gives TABLE_TEXT with no
                    // selected cell or TABLE_EMPTY with one.
                    if(((TableShape)shapeList.getShape(0)).hasSelection()) {
                        selectionType = SELECTION_TABLE_CELLS;
                    } else {
                        if (textBoxController == null) {
                            selectionType = SELECTION_MULTI_MIXED;
                        } else {
                            if(textBoxController.getTextBox().getSelectedCell() == null) {
                                selectionType = SELECTION_TABLE_TEXT;
                            } else {
                                selectionType = SELECTION_TABLE_EMPTY;
                            }
                        }
                    }
                } else {
                    if (textBoxController == null) {
                        selectionType = SELECTION_SINGLE_TEXT;
                        // The single shape is flattened, and every resulting shape must have a
                        // drawing model to give TABLE. If flattening yields no shapes, the loop
                        // never runs and TABLE is returned.
                        ShapeList uniqueList = ShapeGroupUtil.flatten(shapeList);
                        boolean allWithModel = true;
                        for (int i = 0; i < uniqueList.getShapeCount(); i++) {
                            Shape2 currShape = uniqueList.getShape(i);
                            if (currShape.getDrawingModel() == null) {
                                allWithModel = false;
                                break;
                            }
                        }
                        if (allWithModel) {
                            selectionType = SELECTION_TABLE;
                        }
                    } else {
                        selectionType = SELECTION_MULTI_TEXT;
                        // A non-empty text range, e.g. start 2 and end 5, gives MULTI_FILLED; a
                        // caret alone gives MULTI_TEXT.
                        if(textBoxController.getTextBox().getSelectionStart() != textBoxController.getTextBox().getSelectionEnd()) {
                            selectionType = SELECTION_MULTI_FILLED;
                        }
                    }
                }
            } else {
                // Order matters: all with a model gives GROUP first, none with a model gives
                // MIXED, and any mix gives MULTI_PLAIN. Null entries would throw here.
                boolean allGroups = true;
                for (int i = 0; i < shapeList.getShapeCount(); i++) {
                    Shape2 currShape = shapeList.getShape(i);
                    if (currShape.getDrawingModel() == null) {
                        allGroups = false;
                        break;
                    }
                }
                if (allGroups) {
                    return SELECTION_GROUP;
                }
                boolean allPlain = true;
                for (int i = 0; i < shapeList.getShapeCount(); i++) {
                    Shape2 currShape = shapeList.getShape(i);
                    if (currShape.getDrawingModel() != null) {
                        allPlain = false;
                        break;
                    }
                }
                if (allPlain) {
                    return SELECTION_MIXED;
                }
                return SELECTION_MULTI_PLAIN;
            }
        }
        return selectionType;
    }

    /**
     * Gets the current shape list.
     * @param host the host
     * @return the shape list
     */
    public static final IShapeList getShapeList(IShowApplication host) {
        // Each overload in this chain returns null when its argument is null. The Slide overload
        // never does, so once a view is reached a list is always returned.
        IShapeList list = null;

        if (host!=null) {
            list = getShapeList(host.getUi());
        }

        return list;
    }

    /**
     * Gets the current shape list.
     * @param slideView the viewer UI
     * @return the shape list
     */
    public static final IShapeList getShapeList(ShowViewerUi slideView) {
        IShapeList list = null;
        if (slideView!=null) {
            list = getShapeList(slideView.getEditor());
        }
        return list;
    }

    /**
     * Gets the current shape list.
     * @return the shape list
     */
    public static final IShapeList getShapeList(BaseEditor baseEditor) {
        IShapeList list = null;
        if (baseEditor!=null) {
            list = getShapeList(baseEditor.getCurrentSlideView());
        }
        return list;
    }

    /**
     * Get the shape list from the slide view.
     * @param view The slide view.
     * @return The shape list.
     */
    public static IShapeList getShapeList(SlideView view) {

        IShapeList shapeList = null;
        if (view != null) {
            shapeList = getShapeList( view.getSlide() );
        }
        return shapeList;
    }

    /**
     * Get a complete (unique) IShapeList for a given slide.
     * @param slide The slide.
     * @return The IShapeList.
     */
    public static final IShapeList getShapeList(Slide slide) {
        // Never returns null; a null slide, shape list or toShapeList() result gives a new empty
        // ShapeList.
        IShapeList shapeList;
        
        ShapeList newList = null;
        if (slide != null) {
            shapeList = slide.getShapes();
            if (shapeList != null) {
                newList = shapeList.toShapeList();
            }
        }
        if(newList == null) {
            newList = new ShapeList();
        }
        return newList;
    }
}
