// Stand-in for the platform library's value change event: names the control whose value changed.
package com.tf.common.event;

import java.util.EventObject;

public class ValueChangeEvent extends EventObject {
    public ValueChangeEvent(Object source) {
        super(source);
    }
}
