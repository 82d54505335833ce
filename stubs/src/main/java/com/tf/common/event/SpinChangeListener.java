// Stand-in for the platform library's spin control listener.
package com.tf.common.event;

import java.util.EventListener;

public interface SpinChangeListener extends EventListener {
    void onSpinnerChanged(SpinChangeEvent e);
}
