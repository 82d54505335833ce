// Stand-in for the platform library's input method helper: selects the input method for a locale.
package com.tf.common.awt;

import java.awt.im.InputContext;
import java.util.Locale;

public class InputContextUtil {
    public static boolean selectInputMethod(InputContext ic, Locale locale) {
        return ic != null && locale != null && ic.selectInputMethod(locale);
    }
}
