// Stand-in for the platform library's spin change event: names the control whose value changed.
package com.tf.common.event;

import java.util.EventObject;

public class SpinChangeEvent extends EventObject {
    public SpinChangeEvent(Object source) {
        super(source);
    }
}
