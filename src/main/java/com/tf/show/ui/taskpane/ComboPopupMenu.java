/*
 * Shows a popup of checkbox items, each made from an Action, right-aligned below an invoker
 * component. The mouse and motion handlers attached to the invoker are created once through
 * factory methods that subclasses can override. Package-level static accessors let those handlers
 * read the invoker and its two borders. selectItemFor checks the item whose Action is the host's
 * action at the given index, and hiding the popup restores the invoker's plain border.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.control.ContextPopup;
import com.tf.common.control.border.ControlBorders;

import java.awt.Point;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.border.Border;

public class ComboPopupMenu extends ContextPopup{
	
	private JComponent invoker;
	private Border normalBorder;
	private Border highlightBorder;
	
	private MouseListener mouseHandler;
	private MouseMotionListener mouseMotionHandler;
	private JCheckBoxMenuItem selectedMenuItem;

	private final TaskPane owner;
	
	
	public ComboPopupMenu(TaskPane owner, JComponent invoker){
		super();
		this.owner = owner;
		// The 2-pixel empty border fills the same space as the highlight border, so switching
		// between them presumably leaves the layout unchanged.
		normalBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		highlightBorder = ControlBorders.createBorder(0);
		
		this.invoker = invoker; 
		
		// Copies the JComboBox doNotCancelPopup value onto the invoker, so a press on the invoker
		// is left to the handlers instead of cancelling the popup first.
		JComboBox comboBox = new JComboBox();
		Object propertyValue = comboBox.getClientProperty("doNotCancelPopup");
		invoker.putClientProperty("doNotCancelPopup", propertyValue);
		
		setInvoker(invoker);
		
		// The handlers come from the lazy getters, so each listener is created once.
		invoker.addMouseListener(getMouseHandler());
		invoker.addMouseMotionListener(getMouseMotionHandler());
	}
	
	public void addAction(Action action){
		add(new JCheckBoxMenuItem(action));
	}
	
	public void selectItemFor(int index){
		
		//set for UI
		MenuElement[] subs = getSubElements();
		// The cast requires every element to be a JCheckBoxMenuItem, which holds as long as items
		// are added only through addAction; any other element type throws ClassCastException.
		for(int i = 0; i < subs.length; i++){

			JCheckBoxMenuItem cbItem = (JCheckBoxMenuItem)subs[i];
			// Actions are compared by identity. If no item matches, every item is unchecked but
			// selectedMenuItem keeps its earlier value.
			if(cbItem.getAction() == TaskPane.getHost(owner).getActionMap().getAction(index)){
				selectedMenuItem = cbItem;
				cbItem.setSelected(true);
			} else {
				cbItem.setSelected(false);
			}
		}
	}
	
	public JMenuItem getSelectedMenuItem(){
		return selectedMenuItem;
	}

	
//================ Handlers ================
		
	private MouseListener getMouseHandler(){
		if(mouseHandler == null){
			mouseHandler = createMouseHandler();
		}
		return mouseHandler;
	}

	private MouseMotionListener getMouseMotionHandler(){
		if(mouseMotionHandler == null){
			mouseMotionHandler = createMouseMotionHandler();
		}
		return mouseMotionHandler;
	}

	/**
	 * Subclasses can override these factories to supply other behaviour to the invoker.
	 */
	protected MouseListener createMouseHandler(){
		return new BorderMouseHandler(this);
	}

	protected MouseMotionListener createMouseMotionHandler(){
		return new DragHandler(this);
	}
//================ Popup ================
	
	public void togglePopup(){
		
		if(isVisible()){
			hide();
		} else {
			show();
		}
	}

	public void show(){
		Point p = computeLocation();
		show(invoker, p.x, p.y);
	}

	public void hide(){
		setVisible(false);
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	public void setVisible(boolean b) {
		// The invoker's border is reset before hiding, so the highlight is cleared on every way of
		// closing the popup.
		if(!b) {
			invoker.setBorder(normalBorder);
		}
		super.setVisible(b);

		// After the popup is shown, it is made the only element of the menu selection path.
		if(b) {
			MenuElement[] path = new MenuElement[1];
			path[0] = this;
			MenuSelectionManager.defaultManager().setSelectedPath(path);
		}
	}

	private Point computeLocation() {
		int x = invoker.getBounds().width - getPreferredSize().width;
		int y = invoker.getBounds().height;
		return new Point(x, y);
	}

	/**
	 * These static accessors let handler classes in the package read the private fields.
	 */
	static JComponent invokerOf(ComboPopupMenu menu) {
		return menu.invoker;
	}

	static Border highlightBorderOf(ComboPopupMenu menu) {
		return menu.highlightBorder;
	}

	static Border normalBorderOf(ComboPopupMenu menu) {
		return menu.normalBorder;
	}
}
