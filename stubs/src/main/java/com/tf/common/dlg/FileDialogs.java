// Stand-in for the platform library's file dialogs: the properties dialog of a document file.
package com.tf.common.dlg;

import com.tf.io.XFile;
import java.awt.Component;

public class FileDialogs {
    public static DocumentFileDialog createDocumentDialog(Component owner, XFile file, int product) {
        return new DocumentFileDialog(owner, file);
    }
}
