// Stand-in for the platform viewer, key strokes of the command codes: written from the editor's calls.
package com.tf.showviewer.action;

import com.tf.showviewer.util.AppLog;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

public class ShowAcceleratorKeyFactory {
    private static final int SHIFT = InputEvent.SHIFT_DOWN_MASK, ALT = InputEvent.ALT_DOWN_MASK;

    /** The command's key stroke; one with no key code and no modifiers when the command has none. */
    public static KeyStroke getKeyStroke(int code) {
        int menu = AppLog.isMac() ? InputEvent.META_DOWN_MASK : InputEvent.CTRL_DOWN_MASK;
        switch (code) {
            case 0: return KeyStroke.getKeyStroke(KeyEvent.VK_N, menu);
            case 1: return KeyStroke.getKeyStroke(KeyEvent.VK_O, menu);
            case 2: return KeyStroke.getKeyStroke(KeyEvent.VK_S, menu);
            case 3: return KeyStroke.getKeyStroke(KeyEvent.VK_W, menu);
            case 13: return KeyStroke.getKeyStroke(KeyEvent.VK_P, menu);
            case 14: return KeyStroke.getKeyStroke(KeyEvent.VK_Q, menu);
            case 21: return KeyStroke.getKeyStroke(KeyEvent.VK_Z, menu);
            case 22: return KeyStroke.getKeyStroke(KeyEvent.VK_Y, menu);
            case 23: return KeyStroke.getKeyStroke(KeyEvent.VK_X, menu);
            case 24: return KeyStroke.getKeyStroke(KeyEvent.VK_C, menu);
            case 25: return KeyStroke.getKeyStroke(KeyEvent.VK_V, menu);
            case 27: return KeyStroke.getKeyStroke(KeyEvent.VK_A, menu);
            case 28: return KeyStroke.getKeyStroke(KeyEvent.VK_D, menu);
            case 29: return KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
            case 30: return KeyStroke.getKeyStroke(KeyEvent.VK_F, menu);
            case 31: return KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
            case 32: return KeyStroke.getKeyStroke(KeyEvent.VK_H, menu);
            case 61: return KeyStroke.getKeyStroke(KeyEvent.VK_M, menu);
            case 83: return KeyStroke.getKeyStroke(KeyEvent.VK_L, menu);
            case 84: return KeyStroke.getKeyStroke(KeyEvent.VK_E, menu);
            case 85: return KeyStroke.getKeyStroke(KeyEvent.VK_R, menu);
            case 86: return KeyStroke.getKeyStroke(KeyEvent.VK_J, menu);
            case 111: return KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
            case 196: return KeyStroke.getKeyStroke(KeyEvent.VK_F5, SHIFT);
            case 121: return KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
            case 143: return KeyStroke.getKeyStroke(KeyEvent.VK_B, menu);
            case 144: return KeyStroke.getKeyStroke(KeyEvent.VK_I, menu);
            case 145: return KeyStroke.getKeyStroke(KeyEvent.VK_U, menu);
            case 147: return KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, menu | SHIFT);
            case 148: return KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, menu | SHIFT);
            case 151: return KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, ALT | SHIFT);
            case 152: return KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, ALT | SHIFT);
            case 153: return KeyStroke.getKeyStroke(KeyEvent.VK_UP, ALT | SHIFT);
            case 183: return KeyStroke.getKeyStroke(KeyEvent.VK_HOME, menu);
            case 184: return KeyStroke.getKeyStroke(KeyEvent.VK_END, menu);
            case 185: return KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0);
            case 186: return KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0);
            case 187: return KeyStroke.getKeyStroke(KeyEvent.VK_F, menu | SHIFT);
            case 188: return KeyStroke.getKeyStroke(KeyEvent.VK_P, menu | SHIFT);
            default: return KeyStroke.getKeyStroke(KeyEvent.VK_UNDEFINED, 0);
        }
    }
}
