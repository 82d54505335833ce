/*
 * Drop-target listener that decides once, on entry, whether the component's transfer handler can
 * import the offered flavors. It keeps that verdict in dragAccepted for the later drag and drop
 * events. While the drag moves, it accepts copy or move actions and asks a SorterTarget component
 * to move its drop marker. On exit it clears the marker, and on drop it hands the transferable to
 * SorterTransferHandler.importTransferable and reports the result.
 */
package com.tf.show.documentview.sorter;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class SorterDropListener implements DropTargetListener{
	
	/*
	 * 드래그 중에는 드롭 위치 표시를 옮기고, 드롭 시 SorterTransferHandler로 데이터를 넘긴다.
	 */
	public SorterDropListener(SorterTransferHandler handler){
	    super();
	    this.handler = handler;
	}



	// Internals

	private boolean dragAccepted         = false;
	private final SorterTransferHandler handler;

	// Internal methods

	private boolean isDragActionAllowed(int action) {

	    // Accepts when either the copy bit or the move bit is set; a link-only action masks to 0
	    // and is rejected.
	    return ((action & DnDConstants.ACTION_COPY_OR_MOVE) != 0);
	}



	// DropTargetListener interface implementation

	public void dragEnter(DropTargetDragEvent e) {

	    DataFlavor[] currentMappedFlavors =
		e.getCurrentDataFlavors();

	    JComponent c = (JComponent) e.getDropTargetContext().getComponent();

	    TransferHandler importer = c.getTransferHandler();

	    // Only dragEnter sets dragAccepted, so the flavor check is done once per entry and reused
	    // by dragOver, dropActionChanged and drop.
	    if ((importer != null) &&
		importer.canImport(c, currentMappedFlavors)) {
		
		dragAccepted = true;
	    } else {
		dragAccepted = false;
	    }

	    int dropAction = e.getDropAction();

	    if (dragAccepted && isDragActionAllowed(dropAction)) {

		e.acceptDrag(dropAction);
		// A component that is not a SorterTarget still has the drag accepted, just without a drop
		// marker.
		if (c instanceof SorterTarget) {
			((SorterTarget) c).dragOverAt(e.getLocation());
		}
	    } else {
		e.rejectDrag();
	    }
	}

	public void dragOver(DropTargetDragEvent e) {

	    int dropAction = e.getDropAction();

	    if (dragAccepted && isDragActionAllowed(dropAction)) {

		e.acceptDrag(dropAction);
	    
		JComponent c = (JComponent) e.getDropTargetContext().getComponent();
		
		if (c instanceof SorterTarget) {
			((SorterTarget) c).dragOverAt(e.getLocation());
		}
		
	    } else {
		e.rejectDrag();
	    }
	}


	/**
	 * Re-checks only the action bits, for example when a modifier key switches copy to move; the
	 * marker stays where it was.
	 */
	public void dropActionChanged(DropTargetDragEvent e) {

	    int dropAction = e.getDropAction();

	    if (dragAccepted && isDragActionAllowed(dropAction)) {

		e.acceptDrag(dropAction);
	    } else {
		e.rejectDrag();
	    }
	}


	public void dragExit(DropTargetEvent e) {
		JComponent c = (JComponent) e.getDropTargetContext().getComponent();
		// Removes the marker drawn by dragOverAt so none is left on screen after the pointer
		// leaves.
		if(c instanceof SorterTarget){
			((SorterTarget)c).clearDropTarget();
		}
	}


	public void drop(DropTargetDropEvent e) {


	    int dropAction = e.getDropAction();

	    JComponent c = (JComponent) e.getDropTargetContext().getComponent();
	    TransferHandler importer = c.getTransferHandler();

	    if (!dragAccepted || importer == null || !isDragActionAllowed(dropAction)) {
		e.rejectDrop();
	    } else {
	    	// The drop is accepted before the import runs; dropComplete then reports whether the
	    	// import succeeded, and a runtime failure inside the import reports false instead of
	    	// propagating.
	    	e.acceptDrop(dropAction);
	    	if(importer instanceof SorterTransferHandler){
	    		SorterTransferHandler sorterImport = (SorterTransferHandler)importer;
	    		try {
	    			boolean success = sorterImport.importTransferable(c, e.getTransferable(), dropAction);
	    			e.dropComplete(success);
	        } 
	    		catch (RuntimeException re) {
	    			e.dropComplete(false);
	        }
	    	}
	    	else{
	    		e.rejectDrop();
	    	}
	    }
	}
}
