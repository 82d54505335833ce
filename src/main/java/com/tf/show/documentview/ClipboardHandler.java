/*
 * Declares clipboard and selection operations for an editor; paste takes the transferred data.
 */
package com.tf.show.documentview;

import java.awt.datatransfer.Transferable;

/**
 * Clipboard handler
 */
public interface ClipboardHandler {
	void copy();
	
	void cut();
	
	void paste(Transferable data);
	
	void selectAll();
	
	void delete();
	
	void duplicate();
	
	boolean canPaste();
	
}
