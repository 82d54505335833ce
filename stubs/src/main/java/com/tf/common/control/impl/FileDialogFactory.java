// Stand-in for the platform library's file dialog factory: Swing file dialogs, mode 0 open and 1 save.
package com.tf.common.control.impl;

import java.awt.Component;

public class FileDialogFactory {
    public static IFileDialog createDialog(Component owner, String title, int mode) {
        return new SwingFileDialog(owner, title, mode);
    }

    public static IFileDialog createFileDialog(Component owner, String title, int mode) {
        return createDialog(owner, title, mode);
    }
}
