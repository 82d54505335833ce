/*
 * Re-exposes ResourcePanel's findComponent and getString as public methods that only delegate to
 * the superclass implementations.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.abs.ResourcePanel;

public class ResourceAccessor extends ResourcePanel {
    public Object findComponent(String id) {
        return super.findComponent(id);
    }

    public String getString(String key) {
        return super.getString(key);
    }
}
