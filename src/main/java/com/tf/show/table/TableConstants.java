/*
 * Gathers the shared keys, default values and numeric limits for the table models in one
 * interface. The attribute keys are Strings returned by static factory methods, and the style
 * defaults are built once through TableUtils. Classes that implement the interface, such as
 * TableElement, can use every constant without qualification. Each constant is a single static
 * instance that all users share.
 */
package com.tf.show.table;

import com.tf.drawing.LineFormat;
import com.tf.drawing.ShapeColor;
import com.tf.drawing.ShapeFormat;
import com.tf.showviewer.text.PropertySet;

import java.awt.Color;

/**
 * TableConstants has the property keys and default values used by the table models.
 */
public interface TableConstants {

    //ATTRIBUTES
    public static final Object V_MERGE_KEY = createVMergeKey();
    /**
     * Each key is the String its factory returns, and all key texts are distinct, so no two keys
     * stand for the same attribute.
     */
    public static final Object H_MERGE_KEY = createHMergeKey();
    public static final Object SPAN_KEY = createSpanKey();
    public static final Object LEFT_BORDER_KEY = createLeftBorderKey();
    public static final Object TOP_BORDER_KEY = createTopBorderKey();
    public static final Object RIGHT_BORDER_KEY = createRightBorderKey();
    public static final Object BOTTOM_BORDER_KEY = createBottomBorderKey();
    public static final Object DIAGONAL_DOWN_BORDER_KEY = createDiagonalDownBorderKey();
    public static final Object DIAGONAL_UP_BORDER_KEY = createDiagonalUpBorderKey();
    
    //ATTRIBUTE DEFAULTS
    public static final int DEFAULT_LINE_STYLE = 1;
    public static final float DEFAULT_LINE_WIDTH = 2.25f;
    public static final int DEFAULT_LEVEL = 6;

    /**
     * These defaults are built once, when the interface is initialized, and every reader gets the
     * same object.
     */
    public static final LineFormat DEFAULT_BORDER = new LineFormat(DEFAULT_LINE_STYLE);
    public static final ShapeColor DEFAULT_COLOR = new ShapeColor(Color.BLACK);
    public static final ShapeFormat DEFAULT_FILL = TableUtils.createEmptyStyle();
    public static final ShapeFormat DEFAULT_SHADOW = TableUtils.createDefaultStyle();
    public static final PropertySet DEFAULT_TEXT_STYLE = TableUtils.createHeaderTextProps();
    public static final PropertySet DEFAULT_PARA_STYLE = TableUtils.createBodyTextProps();
    
    //other constants
    public static final int DEFAULT_WIDTH = 326;
    /**
     * MIN_WIDTH and MAX_WIDTH bracket DEFAULT_WIDTH: 250 < 326 < 350.
     */
    public static final int MIN_WIDTH = 250;
    public static final int MAX_WIDTH = 350;
    public static final int DEFAULT_MARGIN = 46;
    public static final int MAX_HEIGHT = 2160;
    /**
     * This is computed in float arithmetic, so it is the float nearest 2/3, about 0.6667.
     */
    public static final float SCALE_X = 2f/3f;
    public static final float SCALE_Y = 0.5925926f;
    public static final int DEFAULT_PADDING = 6;
    
    /**
     * TableElement.getIntAttribute returns NOT_FOUND (-1) when a key has no value.
     */
    public static final int NOT_FOUND = -1;
    public static final int FIRST_INDEX = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    // key factories
    static Object createVMergeKey() {
        // String literals are interned, so repeated calls to any of these factories return the
        // same instance.
        return "VMerge";
    }

    static Object createHMergeKey() {
        return "HMerge";
    }

    static Object createSpanKey() {
        return "Span";
    }

    static Object createLeftBorderKey() {
        return "LeftBorder";
    }

    static Object createTopBorderKey() {
        return "TopBorder";
    }

    static Object createRightBorderKey() {
        return "RightBorder";
    }

    static Object createBottomBorderKey() {
        return "BottomBorder";
    }

    static Object createDiagonalDownBorderKey() {
        return "DiagonalDownBorder";
    }

    static Object createDiagonalUpBorderKey() {
        return "DiagonalUpBorder";
    }
    
}
