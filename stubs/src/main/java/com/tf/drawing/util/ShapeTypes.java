// Stand-in for the drawing library: shape type helpers.
package com.tf.drawing.util;

/** PPT's preset shape types: 20 line, 32-40 connectors, 75 picture frame, 136-175 WordArt, 202 text box. */
public class ShapeTypes {
    /** The type of a page's background shape (PPT's "nil" type, which no drawn shape has). */
    public static final int BACKGROUND = 0xFFF;

    public static boolean isConnectorType(int type) {
        return type >= 32 && type <= 40;
    }

    /** Shapes drawn from a start point to an end point: lines, connectors and the text box. */
    public static boolean isLineType(int type) {
        return type == 20 || isConnectorType(type) || type == 202;
    }

    public static boolean isWordArt(int type) {
        return type >= 136 && type <= 175;
    }

    /** WordArt shapes draw their text as the shape. */
    public static boolean isFontShape(int type) {
        return isWordArt(type);
    }

    /** Every shape but lines, connectors and pictures can hold text. */
    public static boolean supportsText(int type) {
        return type != 20 && !isConnectorType(type) && type != 75 && type != BACKGROUND;
    }

    public static boolean isBackground(int type) {
        return type == BACKGROUND;
    }
}
