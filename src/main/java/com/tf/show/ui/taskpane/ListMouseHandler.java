/*
 * Handles mouse input for the list behind a DropDownListUI. It tracks the hovered row in the
 * ListPanel's current index and changes the list selection on press, release and drag. It relies
 * on the ListPanel state that PopupStateListener sets: 1 while the popup is visible, -1 after a
 * cancel, 0 otherwise. Hover is frozen while the state is 1, and the state is reset from -1 on the
 * next left release. Every path that changes hover or selection ends with ui.refreshSelection.
 */
package com.tf.show.ui.taskpane;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

/**
 * ListMouseHandler
 */
@SuppressWarnings({"all"})
class ListMouseHandler implements MouseListener, MouseMotionListener{

	private final DropDownListUI ui;

	private ListMouseHandler(DropDownListUI ui) {
		this.ui = ui;
	}

	public void mouseClicked(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {
		
		// While the popup is visible, hover is left unchanged.
		if(((ListPanel)DropDownListUI.getJList(ui)).getState() == 1){
			return;
		}
		// Exit events whose point is still inside the list are ignored, so the hover highlight
		// stays.
		if(DropDownListUI.getJList(ui).contains(e.getPoint())) return;
		
		((ListPanel)DropDownListUI.getJList(ui)).setCurrentIndex(-1);
		ui.refreshSelection();
	}

	public void mousePressed(MouseEvent e) {
		// Right after a cancel, a press only updates hover; the state is reset when the left
		// button is released.
		if(((ListPanel)DropDownListUI.getJList(ui)).getState() == -1){
			mouseMoved(e);
			return;
		}
		// Stores the selection from before the press, so a release off any cell can restore it.
		ui.pressedIndex = DropDownListUI.getJList(ui).getSelectedIndex();
		selectIndexAt(e);
		
		((ListPanel)DropDownListUI.getJList(ui)).setCurrentIndex(-1);
		ui.refreshSelection();
	}

	public void mouseReleased(MouseEvent e) {
		
		// Releases of other buttons are ignored entirely, including the reset of the -1 state.
		if(!SwingUtilities.isLeftMouseButton(e)) return;
		
		if(((ListPanel)DropDownListUI.getJList(ui)).getState() == -1){
			((ListPanel)DropDownListUI.getJList(ui)).setState(0);
			return;
		}
		
		int index = ui.locationToIndex(DropDownListUI.getJList(ui), e.getPoint());
		// locationToIndex can give -1 or a value at or past the size. For example, with 5 rows an
		// index of 5 restores pressedIndex and clears the hover.
		if(index < 0 || index >= DropDownListUI.getJList(ui).getModel().getSize())
		{
			applySelection(e, ui.pressedIndex);
			
			((ListPanel)DropDownListUI.getJList(ui)).setCurrentIndex(-1);
		}
		else
		{
			selectIndexAt(e);
			
			((ListPanel)DropDownListUI.getJList(ui)).setCurrentIndex(index);
		}
		ui.refreshSelection();
	}

	public void mouseDragged(MouseEvent e) {

		if(e.isConsumed()) return;

		if (!SwingUtilities.isLeftMouseButton(e)) return;
		
		if(!DropDownListUI.getJList(ui).isEnabled()) return;

		// Drags with Shift or Control held change nothing.
		if(!e.isShiftDown() && !e.isControlDown())
		{
			int index = ui.locationToIndex(DropDownListUI.getJList(ui), e.getPoint());

			if (index != -1) {
				Rectangle cellBounds = ui.getCellBounds(DropDownListUI.getJList(ui), index, index);
				if (cellBounds != null) {
					
					DropDownListUI.getJList(ui).scrollRectToVisible(cellBounds);
				
					DropDownListUI.getJList(ui).setSelectionInterval(index, index);
				}
			}
			else
			{
				DropDownListUI.getJList(ui).clearSelection();
			}
			ui.refreshSelection();
		}

	}

	public void mouseMoved(MouseEvent e) {
		
		if(((ListPanel)DropDownListUI.getJList(ui)).getState() == 1){
			return;
		}
		
		int index = ui.locationToIndex(DropDownListUI.getJList(ui), e.getPoint());
		// Indexes outside the model become -1, which means no row is hovered.
		if(index >= DropDownListUI.getJList(ui).getModel().getSize() || index < 0){
			index = -1;
		}
		((ListPanel)DropDownListUI.getJList(ui)).setCurrentIndex(index);
		
		ui.refreshSelection();
	}

	private void selectIndexAt(MouseEvent e){
		int index = ui.locationToIndex(DropDownListUI.getJList(ui), e.getPoint());
		applySelection(e, index);
	}
	
	private void applySelection(MouseEvent e, int index){

		if(!SwingUtilities.isLeftMouseButton(e)) return;

		if(!DropDownListUI.getJList(ui).isEnabled()) return;

		if (!DropDownListUI.getJList(ui).hasFocus() && DropDownListUI.getJList(ui).isRequestFocusEnabled()) {
			
			DropDownListUI.getJList(ui).requestFocus();
		}
		
		// An index of -1 leaves the selection as it was.
		if (index != -1) {
			
			// The value is adjusting for presses and drags and final on release, so listeners see
			// one non-adjusting change per gesture.
			boolean adjusting = (e.getID() != MouseEvent.MOUSE_RELEASED);
			
			DropDownListUI.getJList(ui).setValueIsAdjusting(adjusting);
			
			DropDownListUI.getJList(ui).setSelectionInterval(index, index);
		}
	}

	// This is the only non-private constructor, and it requires a SyntheticAccessTag.
	ListMouseHandler(DropDownListUI ui, SyntheticAccessTag tag) {
		this(ui);
	}
}
