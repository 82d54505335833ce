package com.tf.show.ui.taskpane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

import com.tf.showviewer.ui.ShowScrollBar;

/**
 * Acts as its own layout manager, placing the canvas and a 17-pixel scrollbar inside a 1-pixel
 * line border.
 */
public class LayoutGallery extends JPanel implements LayoutManager,
		AdjustmentListener {

	LinkedList listeners;
	LinkedList iconSets;
	
	//bounds when not scrolled
	LinkedList itemBounds;
	Dimension iconSize;
	int horizontalPadding;
	int verticalPadding;
	
	//bounds of an item including padding
	Dimension paddedItemSize;
	
	//Inset for selection rectangle	
	int selectionInset;

	//size of grid cells 
	Dimension cellSize;

	JScrollBar scrollBar;
	GalleryCanvas canvas;

	int columnCount;
	int rowCount;
	int selectedIndex;
	int hoverIndex;
	boolean showIcons;
	//to be used if showIcons is false
	int itemCount;
	int scrollOffset;

	//set in setItemSize
	Dimension dropdownButtonSize;

	JButton dropdownButton;
	Rectangle dropdownBounds;
	ButtonPopupMenu popupMenu;
	Action dropdownAction;
	Hashtable toolTips;
	ToolTipPopup toolTipPopup;
	
	public LayoutGallery() {
		this(false);
	}

	public LayoutGallery(boolean showIcons) {

		listeners = new LinkedList();
		iconSets = new LinkedList();
		itemBounds = new LinkedList();

		// With the paddings below, the default padded item is 72 + 18 = 90 wide and 54 + 12 = 66
		// tall.
		iconSize = new Dimension(72, 54);
		horizontalPadding = 9;
		verticalPadding = 6;
		paddedItemSize = new Dimension(0, 0);
		selectionInset = 2;

		cellSize = new Dimension(0, 0);

		selectedIndex = -1;
		hoverIndex = -1;
		dropdownButtonSize = new Dimension(0, 0);
		dropdownBounds = new Rectangle(0, 0, 0, 0);
		toolTips = new Hashtable();

		this.showIcons = showIcons;

		// Must run after the paddings are set, since it adds them into paddedItemSize.
		setItemSize(iconSize.width, iconSize.height);

		setLayout(this);
		setBorder(BorderFactory.createLineBorder(Color.BLACK));
		canvas = new GalleryCanvas(this);
		add(canvas);

		scrollBar = new ShowScrollBar(ShowScrollBar.VERTICAL);
		scrollBar.setUnitIncrement(TaskPaneStyles.scrollUnit);
		scrollBar
				.setBlockIncrement(54 + verticalPadding);

		scrollBar.addAdjustmentListener(this);
		add(scrollBar);

		// For example, 90 + 17 + 2 = 109 wide and 66 + 2 = 68 tall: one item, the scrollbar and
		// both border lines.
		setMinimumSize(new Dimension(paddedItemSize.width
				+ 17 + 2, paddedItemSize.height + 2));
	}

	/**
	 * Set the layout paremeters of the component
	 */
	public void setItemSize(int w, int h) {
		// Changes take effect at the next layoutContainer; nothing is laid out again here.
		iconSize.width = w;
		iconSize.height = h;
		paddedItemSize.width = iconSize.width + (horizontalPadding * 2);
		paddedItemSize.height = iconSize.height + (verticalPadding * 2);

		dropdownButtonSize.width = 18;
		dropdownButtonSize.height = iconSize.height + 2;

		dropdownBounds.x = 0;
		dropdownBounds.y = 0;
		dropdownBounds.width = dropdownButtonSize.width;
		dropdownBounds.height = dropdownButtonSize.height;
	}

	/**
	 * This is used if we're not showing icons
	 */
	public void setItemCount(int count) {
		this.itemCount = count;
	}

	public void setToolTip(int itemIndex, String tooltip) {
		// Replaces any existing entry. Hashtable rejects a null tooltip with a
		// NullPointerException.
		if (toolTips.get(new Integer(itemIndex)) == null) {
			toolTips.put(new Integer(itemIndex), tooltip);
		} else {
			toolTips.remove(new Integer(itemIndex));
			toolTips.put(new Integer(itemIndex), tooltip);
		}
	}

	// /////////////////////////////////////////////////
	// Iconset methods
	// /////////////////////////////////////////////////
	/**
	 * Add an iconset to this gallery
	 */
	public void addIconSet(Icon[] iconset) {
		// The set at position j becomes item j. Each array needs at least three entries, because
		// the canvas paints entry 0 when enabled and entry 2 when disabled.
		iconSets.add(iconset);
	}

	/**
	 * Insert an iconset into this gallery at given index
	 */
	public void insertIconSet(int index, Icon[] iconset) {
		iconSets.add(index, iconset);
	}

	public void removeIconSet(Icon[] iconset) {
		iconSets.remove(iconset);
	}

	public void clearIconSets() {
		iconSets.clear();
	}

	// /////////////////////////////////////////////////
	// Popup Menu / Action methods
	// /////////////////////////////////////////////////
	public void addPopupAction(Action a) {
		canvas.addAction(a);
	}

	public void setPopupActionEnabled(Action a, boolean b) {
		canvas.setActionEnabled(a, b);
	}

	public void setDropdownAction(Action a) {
		this.dropdownAction = a;
	}

	public void addSeparator() {
		canvas.addSeparator2();
	}

	// //////////////////////////////////////////////////
	// Selection handling
	// //////////////////////////////////////////////////

	public void setSelectedIndex(int index) {
		// -1 (TaskPaneStyles.noIndex) means none. Any other value must have item bounds, or
		// painting fails.
		selectedIndex = index;
		canvas.repaint();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void addListener(SelectionListener l) {
		listeners.add(l);
	}

	public void removeListener(SelectionListener l) {
		listeners.remove(l);
	}

	/**
	 * Informs all listeners that seletion of the layout item has changed
	 */
	public void fireSelectionChanged() {
		// Listeners get the current selectedIndex, in the order they were added.
		SelectionEvent e = new SelectionEvent(this, selectedIndex);
		for (int x = 0; x < listeners.size(); x++) {
			SelectionListener l = (SelectionListener) listeners.get(x);
			l.selectionChanged(e);
		}
	}

	// ////////////////////////////////////////////////////
	// Mouse handling
	// ////////////////////////////////////////////////////
	/**
	 * Given a mouse position, find which item is indexed, returns -1 if no
	 * valid index found
	 */
	public int indexAt(Point p) {
		int index = -1;
		Point translatedPoint = new Point();
		translatedPoint.x = p.x;
		// Converts view coordinates to content coordinates. With scrollOffset 66 and 66-high
		// cells, a click at y = 10 lands at 76, in the second row.
		translatedPoint.y = p.y + scrollOffset;
		Rectangle b = null;
		for (int i = 0; i < itemBounds.size(); i++) {
			b = (Rectangle) itemBounds.get(i);
			if (b.contains(translatedPoint)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Mouse handlers are detached while disabled, so the canvas ignores clicks and hover.
	 */
	public void setEnabled(boolean value) {
		if (value) {
			canvas.attachMouseHandlers();
		} else {
			canvas.detachMouseHandlers();
		}
		// propogate this to children that will not inherit this
		super.setEnabled(value);
		canvas.setEnabled(value);
	}

	/**
	 * Overriden to propegate the visibility to the canvas.
	 */
	public void setVisible(boolean value) {
		canvas.setVisible(value);
		// Propegate this to children that will not inherit this
		super.setVisible(value);
	}

	// ////////////////////////////////////////////////////
	// ScrollAdjustmentListener
	// ////////////////////////////////////////////////////
	/**
	 * Called when the scrollbar and thumb have been moved some amount (i.e.
	 * reflect this in the gallery)
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		scrollOffset = e.getValue();
		canvas.repaint();
	}

	// ///////////////////////////////////////////////////
	// Layout Manager interface
	// ///////////////////////////////////////////////////
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		// Return a dummy value
		return new Dimension(10, 10);
	}

	public Dimension minimumLayoutSize(Container parent) {
		// Return a dummy value
		return new Dimension(10, 10);
	}

	/**
	 * For example, a width of 200 puts the canvas at x = 1, 181 wide, and the scrollbar at x =
	 * 182, 17 wide, leaving x = 199 for the border.
	 */
	public void layoutContainer(Container parent) {
		Dimension d = parent.getSize();
		// put the Canvas in place
		canvas.setBounds(1, 1, d.width - 17 - 2, d.height - 2);
		// make the scroller occupy the entire height
		scrollBar.setBounds(d.width - 17 - 1, 1, 17, d.height - 2);
		// lay out all of our items; this also updates the scrollbar values
		canvas.layoutItems();
		canvas.repaint();
	}

	/**
	 * Package access for the popup menu to the canvas's hover tracking.
	 */
	static ScrollerMouseHandler selectionTracker(LayoutGallery gallery) {
		return gallery.canvas.mouseHandler;
	}
}
