// Stand-in for the platform library's resource panel: the base of the editor's task panes, laid out from a .ui file (see UiForm) with strings from a bundle.
package com.tf.common.abs;

import java.util.ResourceBundle;
import javax.swing.JPanel;

public class ResourcePanel extends JPanel {
    private final UiForm form = new UiForm();

    protected void setResourceLoader(ClassLoader loader) {
        form.loader = loader;
    }

    protected void loadUi(String path, ResourceBundle strings) {
        form.load(path, strings, this);
    }

    protected Object findComponent(String id) {
        return form.controls.get(id);
    }

    protected String getString(String key) {
        return form.text(key);
    }
}
