/*
 * Shows a popup menu under a gallery button and opens or closes it on each mouse press on that
 * button. The popup is right-aligned with the button and placed just below the canvas selection
 * inset. While the popup is visible, the gallery's selection tracker is switched off and its
 * tooltip is hidden; hiding the popup switches the tracker back on.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.control.ContextPopup;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.MenuSelectionManager;

/**
 * 버튼 팝업 메뉴
 * 
 */
@SuppressWarnings("serial")
public class ButtonPopupMenu extends ContextPopup implements MouseListener,
		MouseMotionListener {

	private JButton button;
	private final LayoutGallery canvas;

	/**
	 * Constructs the popup menu.
	 */
	ButtonPopupMenu(LayoutGallery canvas, JButton button, String theme) {
		super(theme);

		this.canvas = canvas;
		this.button = button;
		setInvoker(button);

		// The doNotCancelPopup value is copied from a fresh JComboBox onto the button. Swing then
		// does not cancel the open popup when the button is pressed, so mousePressed can close it
		// through togglePopup instead of reopening it.
		JComboBox comboBox = new JComboBox();
		Object propertyValue = comboBox.getClientProperty("doNotCancelPopup");
		button.putClientProperty("doNotCancelPopup", propertyValue);

		// add listener to the invoker
		button.addMouseListener(this);
		button.addMouseMotionListener(this);
	}

	void togglePopup() {
		// When the menu is empty, it should not be shown.
		if (getSubElements().length == 0) {
			return;
		}

		if (isVisible()) {
			hide();
		} else {
			show();
		}
	}

	public void show() {
		Point p = computeLocation();
		show(button, p.x, p.y);
	}

	public void hide() {
		setVisible(false);
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}
	
	@Override
	public void setVisible(boolean b) {
		// Every show and hide goes through this override, so the tracker state always follows the
		// popup's visibility.
		if (b) {
			LayoutGallery.selectionTracker(canvas).deactivate();
			canvas.toolTipPopup.hideToolTip();
		} else {
			LayoutGallery.selectionTracker(canvas).activate();
		}
		super.setVisible(b);
	}

	private Point computeLocation() {
		// x is negative whenever the popup is wider than the button. For example, a 20-pixel
		// button and a 120-pixel popup give x = -100, which lines up the right edges.
		int x = button.getBounds().width - getPreferredSize().width;
		int y = button.getBounds().height + canvas.selectionInset + 2;
		return new Point(x, y);
	}

	//
	// implements MouseListener
	//

	public void mousePressed(MouseEvent e) {
		// Only presses toggle the popup; releases and clicks are ignored, so one press makes one
		// toggle.
		togglePopup();
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	//
	// implements MouseMotionListener
	//

	public void mouseMoved(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}
}
