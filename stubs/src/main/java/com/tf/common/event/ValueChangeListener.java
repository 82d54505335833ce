// Stand-in for the platform library's value field listener.
package com.tf.common.event;

import java.util.EventListener;

public interface ValueChangeListener extends EventListener {
    void valueChanged(ValueChangeEvent e);
}
