// Stand-in for the platform viewer, tells whether the clipboard holds data of the flavors a view takes.
package com.tf.showviewer.ui;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;

public class ClipboardChecker {
    private final ShowViewerUi pane;
    private DataFlavor[] flavors = new DataFlavor[0];
    private Clipboard watched;
    private volatile DataFlavor[] offered;

    public ClipboardChecker(ShowViewerUi pane) {
        this.pane = pane;
    }

    public void setFlavors(DataFlavor[] flavors) {
        this.flavors = flavors == null ? new DataFlavor[0] : flavors;
    }

    public void setAcceptedFlavors(DataFlavor[] flavors) {
        setFlavors(flavors);
    }

    /**
     * Whether the clipboard offers one of the flavors. What it offers is asked once and again only after it
     * changed (then the paste state is judged again): each question is a round trip to the system, and the
     * states ask often.
     */
    public boolean isAvailable() {
        Clipboard c = pane.getClipboard();
        if (c != watched) {
            watched = c;
            offered = null;
            if (c != null) {
                c.addFlavorListener(e -> {
                    offered = null;
                    if (pane.getApplication() != null && pane.getApplication().getUiState() != null) {
                        pane.getApplication().getUiState().updateCondition("PastableCondition");
                    }
                });
            }
        }
        if (offered == null) {
            try {
                offered = c == null ? new DataFlavor[0] : c.getAvailableDataFlavors();
            } catch (IllegalStateException busy) {
                return false;
            }
        }
        for (DataFlavor f : flavors) {
            for (DataFlavor o : offered) {
                if (f.equals(o)) {
                    return true;
                }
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
