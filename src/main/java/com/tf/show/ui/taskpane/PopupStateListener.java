/*
 * Keeps the ListPanel state in step with the popup menu: 1 while it is visible, -1 when it is
 * cancelled, and 0 when it hides in any other way. ListMouseHandler reads these values.
 */
package com.tf.show.ui.taskpane;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * PopupStateListener
 */
@SuppressWarnings({"all"})
class PopupStateListener implements PopupMenuListener{

	private final DropDownListUI ui;

	private PopupStateListener(DropDownListUI ui) {
		this.ui = ui;
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		((ListPanel)DropDownListUI.getJList(ui)).setState(-1);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// This check stops the hide from replacing a -1 that a cancel has already set.
		if(!(((ListPanel)DropDownListUI.getJList(ui)).getState() == -1)){
			((ListPanel)DropDownListUI.getJList(ui)).setState(0);
		}
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		((ListPanel)DropDownListUI.getJList(ui)).setState(1);
		
		// Clears the popup's own selection each time it opens.
		ui.getPopupMenu().setSelected(null);
	}

	PopupStateListener(DropDownListUI ui, SyntheticAccessTag tag) {
		this(ui);
	}
}
