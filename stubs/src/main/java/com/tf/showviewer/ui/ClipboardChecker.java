// Stand-in for the platform viewer, tells whether the clipboard holds data of the flavors a view takes.
package com.tf.showviewer.ui;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;

public class ClipboardChecker {
    private final ShowViewerUi pane;
    private DataFlavor[] flavors = new DataFlavor[0];

    public ClipboardChecker(ShowViewerUi pane) {
        this.pane = pane;
    }

    public void setFlavors(DataFlavor[] flavors) {
        this.flavors = flavors == null ? new DataFlavor[0] : flavors;
    }

    public void setAcceptedFlavors(DataFlavor[] flavors) {
        setFlavors(flavors);
    }

    /** Whether the clipboard offers one of the flavors. */
    public boolean isAvailable() {
        Clipboard c = pane.getClipboard();
        for (DataFlavor f : flavors) {
            try {
                if (c != null && c.isDataFlavorAvailable(f)) {
                    return true;
                }
            } catch (IllegalStateException busy) {
                return false;
            }
        }
        return false;
    }

    public boolean hasData() {
        return isAvailable();
    }

    public boolean isAcceptable() {
        return isAvailable();
    }

    public boolean canTransfer() {
        return isAvailable();
    }
}
