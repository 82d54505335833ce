// Stand-in for the platform library's clipboard access: the system clipboard, or one local to the program where that is refused.
package com.tf.common.awt;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

public class ClipboardFactory {
    private static Clipboard local;

    public static synchronized Clipboard getClipboard() {
        try {
            return Toolkit.getDefaultToolkit().getSystemClipboard();
        } catch (RuntimeException e) {
            if (local == null) {
                local = new Clipboard("local");
            }
            return local;
        }
    }
}
