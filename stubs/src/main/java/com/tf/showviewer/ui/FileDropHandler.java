// Stand-in for the platform viewer, opens the files dropped on a view in its application.
package com.tf.showviewer.ui;

import com.tf.showviewer.documentview.DocumentViewBase;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

public class FileDropHandler extends DropTargetAdapter {
    public void drop(DropTargetDropEvent e) {
        DocumentViewBase view = (DocumentViewBase) SwingUtilities.getAncestorOfClass(DocumentViewBase.class,
            e.getDropTargetContext().getComponent());
        if (e.getDropTargetContext().getComponent() instanceof DocumentViewBase) {
            view = (DocumentViewBase) e.getDropTargetContext().getComponent();
        }
        if (view == null || view.getApplication() == null || !e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            e.rejectDrop();
            return;
        }
        e.acceptDrop(DnDConstants.ACTION_COPY);
        try {
            for (Object f : (List) e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor)) {
                view.getApplication().open(((File) f).getPath());
            }
            e.dropComplete(true);
        } catch (Exception ex) {
            e.dropComplete(false);
        }
    }
}
