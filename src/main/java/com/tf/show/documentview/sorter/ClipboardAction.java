/*
 * Swing action that runs cut, copy or paste on the component that fired it, chosen by the action's
 * name. The component's own transfer handler exports to, or imports from, a clipboard. That
 * clipboard is the system one when access is allowed; otherwise a single clipboard is shared per
 * AppContext. Access is checked early, and a refusal is cached in clipboardAllowed so the check is
 * not repeated.
 */
package com.tf.show.documentview.sorter;

import java.awt.GraphicsEnvironment;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.plaf.UIResource;

import sun.awt.AppContext;

class ClipboardAction extends AbstractAction implements UIResource {
    /**
     * Starts true and can only turn false; once false, the system clipboard is never asked for
     * again.
     */
    private boolean clipboardAllowed;
    private Object clipboardKey;
    private static final Object SANDBOX_CLIPBOARD_KEY = new Object();
    final private SorterTransferHandler transferHandler;
    ClipboardAction(SorterTransferHandler transferHandler, String nm) {
	super(nm);
	
	this.transferHandler = transferHandler;
	
	clipboardKey = SANDBOX_CLIPBOARD_KEY;
	clipboardAllowed = true;
	// Runs the check now so that a headless or forbidden environment is recorded before the first
	// action fires.
	isClipboardAccessible();
    }

    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        if (o instanceof JComponent) {
            JComponent c = (JComponent) o;
            TransferHandler th = c.getTransferHandler();
            Clipboard cb = getClipboard(c);
            // The name given to the constructor picks the operation; any name other than cut, copy
            // or paste does nothing.
            String id = (String)getValue(Action.NAME);;

            if ((cb != null) && (th != null) && (id != null)) {
                if ("cut".equals(id)) {
                    th.exportToClipboard(c, cb, TransferHandler.MOVE);
                } else if ("copy".equals(id)) {
                    th.exportToClipboard(c, cb, TransferHandler.COPY);
                } else if ("paste".equals(id)) {
	                // Paste calls importTransferable directly, so it only takes effect when the
	                // component's handler is a SorterTransferHandler.
	                Transferable trans = cb.getContents(null);
	                if (trans != null && th instanceof SorterTransferHandler) {
	                	SorterTransferHandler sorterHandler = (SorterTransferHandler)th;
	                	sorterHandler.importTransferable(c, trans, TransferHandler.COPY);
	                }
                }
            }
        }
    }

    private Clipboard getClipboard(JComponent c) {
	if (isClipboardAccessible()) {
	    return c.getToolkit().getSystemClipboard();
	}
	// Without system clipboard access, a private clipboard per AppContext is used. It is keyed by
	// a shared object, so all actions use the same one.
	Clipboard clipboard 
	    = (Clipboard)AppContext.getAppContext().get(clipboardKey);
	// The first call in an AppContext creates the clipboard and stores it; later calls reuse it.
	if (clipboard == null) {
	    clipboard = new Clipboard("Sandboxed Component Clipboard");
	    AppContext.getAppContext().put(clipboardKey, clipboard);
	}
	return clipboard;
    }

    private boolean isClipboardAccessible() {
	if (!clipboardAllowed) {
	    return false;
	}
	if (GraphicsEnvironment.isHeadless()) {
	    clipboardAllowed = false;
	    return false;
	}
	SecurityManager sm = System.getSecurityManager();
	if (sm != null) {
	    try {
		sm.checkPermission(new java.awt.AWTPermission("accessClipboard"));
	    } catch (SecurityException ex) {
		clipboardAllowed = false;
		return false;
	    }
	}
	return true;
    }
}
