// Stand-in for the platform library's theme colours: indexed colours taken from the look and feel.
package com.tf.common.control.laf;

import java.awt.Color;
import java.awt.SystemColor;
import javax.swing.UIManager;

public class TFTheme {
    private static final String[] KEYS = {"control", "controlLtHighlight", "Panel.background", "controlShadow"};

    public static Color getColor(int index) {
        Color c = index >= 0 && index < KEYS.length ? UIManager.getColor(KEYS[index]) : null;
        return c != null ? c : SystemColor.control;
    }
}
