// Stand-in for the drawing library: a tab of the format dialog.
package com.tf.drawing.ui.dlg;

import com.tf.common.abs.ResourcePanel;
import com.tf.drawing.Shape2;
import com.tf.drawing.util.Units;
import java.awt.Component;
import java.util.Hashtable;
import java.util.ResourceBundle;

/** A tab of the format dialog, laid out from a .ui file; it records what the user changes in the dialog. */
public class FormatTabPane extends ResourcePanel {
    protected boolean initialized;
    private final FormatDialog dialog;

    public FormatTabPane(FormatDialog dialog) {
        this.dialog = dialog;
        initComponents();
    }

    /** Builds the tab; subclasses load their layout here. */
    protected void initComponents() {
    }

    /** Loads the tab's values from the dialog's shapes when the dialog opens. */
    public void reset() {
        initialized = true;
    }

    /** Puts this tab's pending change for the shape into the changed properties. */
    public void applyPosition(Shape2 shape, Hashtable changedProperty) {
    }

    public FormatDialog getOwner() {
        return dialog;
    }

    public void setResourceClassLoader(ClassLoader loader) {
        setResourceLoader(loader);
    }

    public void loadLayout(String path, ResourceBundle strings) {
        loadUi(path, strings);
    }

    public Component getControl(String id) {
        return (Component) findComponent(id);
    }

    public Units getUnitConverter() {
        return dialog.getUnitConverter();
    }

    public Object getChangedProperty(Object key) {
        return dialog.getChangedProperties().get(key);
    }

    public void setChangedProperty(Object key, Object value) {
        dialog.getChangedProperties().put(key, value);
    }
}
