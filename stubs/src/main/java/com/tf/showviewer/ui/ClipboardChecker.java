// Stand-in for the platform viewer, tells whether the clipboard holds data of the flavors a view takes.
package com.tf.showviewer.ui;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;

import javax.swing.Timer;

public class ClipboardChecker {
    private final ShowViewerUi pane;
    private DataFlavor[] flavors = new DataFlavor[0];
    private Clipboard watched;
    private volatile DataFlavor[] offered;
    /** The event during which the clipboard was asked last (null: not on the event thread). */
    private Object askedDuring;
    /** Asks again while the clipboard holds nothing: the system tells of the first offer on an empty clipboard seconds late. */
    private Timer emptyWatch;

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
     * Whether the clipboard offers one of the flavors. What it offers is asked once for each event handled (the
     * states ask often while one is handled, and each question is a round trip to the system), and again when it
     * changed (then the paste state is judged again). An event sees what its own Cut or Copy put there.
     */
    public boolean isAvailable() {
        Clipboard c = pane.getClipboard();
        if (c != watched) {
            watched = c;
            offered = null;
            if (c != null) {
                c.addFlavorListener(e -> changed());
            }
        }
        Object event = EventQueue.getCurrentEvent();
        if (offered == null || event == null || event != askedDuring) {
            try {
                offered = c == null ? new DataFlavor[0] : c.getAvailableDataFlavors();
                askedDuring = event;
            } catch (IllegalStateException busy) {
                return false;
            }
            watchEmpty(c != null && offered.length == 0);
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

    /** What the clipboard offers changed: the paste state is judged again. */
    private void changed() {
        offered = null;
        if (pane.getApplication() != null && pane.getApplication().getUiState() != null) {
            pane.getApplication().getUiState().updateCondition("PastableCondition");
        }
    }

    private void watchEmpty(boolean empty) {
        if (empty && emptyWatch == null) {
            emptyWatch = new Timer(500, e -> {
                try {
                    if (pane instanceof Component && !((Component) pane).isDisplayable()) {
                        watchEmpty(false);
                    } else if (watched.getAvailableDataFlavors().length > 0) {
                        watchEmpty(false);
                        changed();
                    }
                } catch (IllegalStateException busy) {
                    // asked again at the next tick
                }
            });
            emptyWatch.start();
        } else if (!empty && emptyWatch != null) {
            emptyWatch.stop();
            emptyWatch = null;
        }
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
