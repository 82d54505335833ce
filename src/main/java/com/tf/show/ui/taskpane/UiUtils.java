/*
 * Static helpers for the task panes: loading and reading the ShowResources bundle, making panel
 * trees transparent over one opaque background, and building a readable description of a drawing
 * shape. initResources must run before getString, because the bundle field stays null until then.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.control.TFSpinControl;
import com.tf.common.util.TFResourceBundle;
import com.tf.drawing.GroupShape;
import com.tf.drawing.Shape2;
import com.tf.drawing.action.DrawingResources;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.drawingmodel.PlaceholderObject;
import com.tf.show.table.TableShape;

import java.awt.Component;
import java.util.MissingResourceException;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UiUtils {

    private static TFResourceBundle resources;

    /**
     * Cached Class whose class loader is passed to the bundle lookup; it is set on the first
     * initResources call.
     */
    static Class resourceClass;

    /**
     * @exclude
     */
    public static final void initResources() {
        resources = TFResourceBundle.getBundle("ShowResources", com.tf.showviewer.util.l.getLocale(),
                (resourceClass == null ? (resourceClass = loadClass("com.tf.showviewer.util.l")) : resourceClass).getClassLoader());
    }

    /**
     * @exclude
     */
    public static final TFResourceBundle getResources() {
        return resources;
    }

    /**
     * @exclude
     */
    public static final String getString(String key) {
        // Throws NullPointerException if called before initResources.
        return resources.getString(key);
    }

    /**
     * Children are made non-opaque first, then the panel itself is set opaque again, so only the
     * panel paints the background color.
     */
    public static void stylePanel(JPanel panel) {
        makeTransparent(panel);
        panel.setOpaque(true);
        panel.setBackground(TaskPaneStyles.backgroundColor);
    }

    /**
     * Recurses depth first into every JComponent child, then clears opacity on the component
     * itself if it is a JPanel, JLabel or AbstractButton. Any TFSpinControl keeps its opacity, and
     * other component types are left untouched.
     */
    public static void makeTransparent(JComponent component) {
        int count = component.getComponentCount();
        Component comp = null;
        for (int i = 0; i < count; i++) {
            if (component.getComponent(i) instanceof JComponent) {
                makeTransparent((JComponent) component.getComponent(i));
            }
        }
        if (component instanceof JPanel || component instanceof JLabel || component instanceof AbstractButton) {
            if (!(component instanceof TFSpinControl)) {
                component.setOpaque(false);
            } 
        }
    }

    /**
     * @exclude
     */
    public static final String getShapeDescription(Shape2 shape) {
        // A null shape gives null; for any other shape, a missing or blank description falls back
        // to the generic object string.
        String shapeDesc = null;
        if (shape == null) {
            return shapeDesc;
        }
        
        if (shape instanceof TableShape) {
            shapeDesc = ResourceManager.getString("IDS_ETC_SHAPE_DESC_TABLE");
        } else if (shape instanceof GroupShape) {
            shapeDesc = DrawingResources.getString("IDS_SHAPE_DESC_GROUP");
        } else {
            int shapeType = shape.getShapeType();
            // A PlaceholderObject whose id is -2 is described like an ordinary shape.
            if (shape instanceof PlaceholderObject && ((PlaceholderObject) shape).getPlaceholderId() != -2) {
                // placeholder
                shapeDesc = getPlaceholderDescription((PlaceholderObject) shape);
            } else {
                // normal object
                if (ShapeTypeUtil.isWordArt(shapeType)) {
                    shapeDesc = DrawingResources.getString("IDS_SHAPE_DESC_WORDART");
                } else {
                    // A shape type with no name in the resources throws MissingResourceException,
                    // which becomes null so the generic fallback applies.
                    try {
                        shapeDesc = DrawingResources.getShapeName(shapeType);
                    } catch (java.util.MissingResourceException e) {
                        shapeDesc = null;
                    }
                }
            }
        }
        
        if (shapeDesc == null || shapeDesc.trim().length() < 1) {
            shapeDesc = DrawingResources.getString("IDS_SHAPE_DESC_OBJECT");
        }
        
        return shapeDesc;
    }

    /**
     * Returns the description of a placeholder by its type.
     */
    private static final String getPlaceholderDescription(PlaceholderObject ph) {
        String shapeDesc = null;
        // Types 13, 15 and 17 share the title string, 14, 16 and 18 share the text string, and 21
        // gets the table string; any other type gives null, and getShapeDescription then uses the
        // generic string.
        switch (ph.getPlaceholderType()) {
            case 13:
            case 15:
            case 17:
                shapeDesc = ResourceManager.getString("IDS_ETC_SHAPE_DESC_PLACEHOLDER_TITLE");
                break;
            case 14:
            case 16:
            case 18:
                shapeDesc = ResourceManager.getString("IDS_ETC_SHAPE_DESC_PLACEHOLDER_TEXT");
                break;
            case 21:
                shapeDesc = ResourceManager.getString("IDS_ETC_SHAPE_DESC_TABLE");
                break;
            default:
                shapeDesc = null;
                break;
        }

        return shapeDesc;
    }
    
    /**
     * Rethrowing as an Error lets callers such as static field initializers use this without catch
     * blocks.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    
}
