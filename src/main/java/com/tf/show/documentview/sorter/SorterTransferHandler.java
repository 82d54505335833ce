package com.tf.show.documentview.sorter;

import com.tf.drawing.IShapeList;
import com.tf.drawing.util.ShapeStyleUtil;
import com.tf.show.common.ShowTransferable;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.AppLog;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Swing transfer handler for the slide sorter. Slides travel as a Vector under the slide-list
 * flavor from ShowTransferable.
 */
public class SorterTransferHandler extends TransferHandler {

	private DataFlavor dataFlavor;
	private SorterTarget view;
	Action cutAction = new ClipboardAction(this, "cut");
	Action copyAction = new ClipboardAction(this, "copy");
	Action pasteAction = new ClipboardAction(this, "paste");
	
	/**
	 * ctor
	 * 
	 * @param target
	 */
	public SorterTransferHandler(SorterTarget target) {
		super();
		this.dataFlavor = ShowTransferable.getSlideListFlavor();
		
		this.view = target;
		
		// Drop support is registered only when the target is also a DocumentViewBase, since a
		// DropTarget needs a component to attach to.
		if (view instanceof DocumentViewBase) {
			DocumentViewBase doc = (DocumentViewBase) view;
			new DropTarget(doc, new SorterDropListener(this));
		}
		
	}

	/**
	 * Imports data
	 * 
	 * @param comp
	 *            JComponent instance that should be import data
	 * @param contents
	 *            Transferable that will be imported
	 * 
	 * @return true if the transfer was performed successfully, or false if the transfer was refused
	 */
	public boolean importData(JComponent comp, Transferable contents) {

		// Plain Swing imports always paste at location 2. Callers that need another slot call
		// importTransferable directly.
		return importTransferable(comp, contents, 2);
	}

	/**
	 * Imports data
	 * 
	 * @param comp
	 *            JComponent instance that should be import data
	 * @param contents
	 *            Transferable that will be imported
	 * @param location
	 *             location index
	 * @return true if the transfer was performed successfully, or false if the transfer was refused
	 */
	public boolean importTransferable(JComponent comp, Transferable contents, int location) {

		if (canImport(comp, contents.getTransferDataFlavors())) {
			try {
				Vector slides = (Vector) contents.getTransferData(dataFlavor);
				// The view becomes the component that receives the paste, replacing the one given
				// at construction. If comp is not a SorterTarget, the cast fails, the error is
				// caught below and false is returned.
				view = (SorterTarget) comp;
				view.pasteAt(slides, location);
				return true;

			} catch (UnsupportedFlavorException e) {
				AppLog.info("importData : unsupported data flavor");
				AppLog.error(e);
				return false;
			} catch (IOException e) {
				AppLog.error(e);
				return false;
			} catch (Exception e) {
				AppLog.error(e);
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Creates a Transferable to use as the source for a data transfer. Returns the representation of the
	 * data to be transfered.
	 * 
	 * @param comp
	 *            the component holding the data to be transfered
	 * @return the representation of the data to be transfered.
	 */
	protected Transferable createTransferable(JComponent comp) {

		// Holds the selected slides themselves, unlike copyShapes, which holds copies. A component
		// other than a SorterView yields an empty transferable.
		Vector selectedSlides = new Vector();

		if( comp instanceof SorterView ){
			SorterView sorterView = (SorterView)comp;
			selectedSlides.addAll( sorterView.getSelectedSlides() );
		}
		
		return new ShowTransferable(selectedSlides);
	}

	/**
	 * Causes a transfer to a clipboard to take place.
	 * 
	 * @param comp
	 *            the component to be copy
	 */
	public void exportSelection(JComponent comp) {
		boolean isRemove = false;
		ShowTransferable transferable = null;
		transferable = (ShowTransferable) copyShapes(comp);


		if (transferable != null) {

			// Only a SorterTarget puts the copy on the document pane's clipboard. Such a component
			// must also be a DocumentViewBase for the cast to work.
			if (comp instanceof SorterTarget) {
				DocumentViewBase doc = (DocumentViewBase) comp;
				Object documentPane = doc.getDocumentPane();
				
				// keep the copied slides in the document pane
				if(documentPane instanceof ShowDocumentPane)
				{					
					((ShowDocumentPane)documentPane).copyToClipboard(transferable);
				}				
								
				isRemove = true;
			}
		}

		// COPY is reported only when the clipboard was set, otherwise NONE. Either way exportDone
		// clears the view.
		if (isRemove) {
			exportDone(comp, transferable, TransferHandler.COPY);
		} else {
			exportDone(comp, null, TransferHandler.NONE);
		}
	}

	/**
	 * Copies each selected slide and applies paragraph styles to the copy's shapes. The style
	 * sheet list is read from the original slide's master, not from the copy's.
	 */
	private Transferable copyShapes(JComponent comp) {
		Vector selectedSlides = new Vector();

		if( comp instanceof SorterView ){
			SorterView sorterView = (SorterView)comp;
			LinkedList selected = sorterView.getSelectedSlides();

			for (int i = 0; i < selected.size(); i++) {
				Slide slide = (Slide) selected.get(i);
				slide = slide.copy();
	
				IShapeList shapes = slide.getShapes();
				for (int j = 0; j < shapes.getShapeCount(); j++) {
					ShapeStyleUtil.applyParagraphStyles(shapes.getShape(j), 
					((Slide) selected.get(i)).getMaster().getParagraphStyleSheetList());
				}
			
				
				selectedSlides.addElement(slide);
			}
		}
		
		return new ShowTransferable(selectedSlides);
	}

	/**
	 * Returns the type of transfer actions supported by the source; any bitwise-OR combination of
	 * MOVE, COPY, or LINK. 
	 * 
	 * @param comp
	 *            component to query
	 * @return a bitwise-OR combination of MOVE, COPY, or LINK.
	 */
	public int getSourceActions(JComponent comp) {

		return TransferHandler.COPY_OR_MOVE;
	}

	/**
	 * Called after the export; clears the current view.
	 * 
	 * @param comp
	 *            the component to be paste
	 * @param contents
	 *            the Transferable to fech the data to be transfered.
	 * @param action
	 *            the actual action that was performed
	 */
	protected void exportDone(JComponent comp, Transferable contents, int action) {

		// Clears the view after every export. importTransferable sets it again from its own
		// component.
		view = null;
	}

	/**
	 * Returns whether or not the specified data flavor is supported by this TransferHandler
	 * 
	 * @param flavors
	 *            the requested flavor for the data
	 * @return boolean indicating wether or not the data flavor is supported
	 */
	public boolean canImport(JComponent comp, DataFlavor flavors[]) {

		// Only an exact equals match on the slide-list flavor is accepted. An empty array returns
		// false.
		int i = 0, n = flavors.length;

		for (; i < n; i++) {
			if (this.dataFlavor.equals(flavors[i])) {
				return true;
			}
		}

		return false;
	}
}
