// Stand-in for the platform library's resource dialog: the base of the editor's dialogs, laid out from a .ui file (see UiForm) with strings from a bundle.
package com.tf.common.abs;

import java.awt.Component;
import java.awt.Frame;
import java.util.ResourceBundle;
import javax.swing.JDialog;

public class ResourceDialog extends JDialog {
    private final UiForm form = new UiForm();

    public ResourceDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    /** The loader that finds the .ui file when it is not a file on disk. */
    public void setResourceClassLoader(ClassLoader loader) {
        form.loader = loader;
    }

    public void loadDialog(String path, ResourceBundle strings) {
        form.load(path, strings, getContentPane());
    }

    public Component findControl(String id) {
        return form.controls.get(id);
    }

    public String getResourceString(String key) {
        return form.text(key);
    }
}
