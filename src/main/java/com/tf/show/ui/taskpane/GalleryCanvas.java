package com.tf.show.ui.taskpane;

import com.tf.common.swing.TFUIManager;
import com.tf.showviewer.util.AppLog;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * This class is defined for handling special layout of icons. For example, for
 * hover effects,is used for user selected items.
 */
class GalleryCanvas extends JPanel {

	private final LayoutGallery gallery;
	ScrollerMouseHandler mouseHandler;

	/**
	 * The dropdown button must exist before the popup menu that is attached to it. This relies on
	 * the gallery having already set dropdownButtonSize.
	 */
	GalleryCanvas(final LayoutGallery gallery) {
		this.gallery = gallery;
		// we explicitly layout the scroller and the canvas
		setLayout(null);
		gallery.dropdownButton = createDropdownButton();
		gallery.dropdownButton.setPreferredSize(gallery.dropdownButtonSize);
		mouseHandler = new ScrollerMouseHandler(gallery);
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
		gallery.popupMenu = new ButtonPopupMenu(gallery, gallery.dropdownButton, "TASK POPUP");
		gallery.toolTipPopup = new ToolTipPopup(gallery, this);
		addMouseWheelListener(new WheelScroller(gallery));
	}

	/**
	 * Disabling drops the hover and removes the dropdown button and tooltip, so none linger on a
	 * disabled gallery.
	 */
	public void setEnabled(boolean b) {
		if (!b) {
			gallery.hoverIndex = -1;
			clearSelection();
		}
		super.setEnabled(b);
	}

	/**
	 * Override this to clear any stored states/transient UI
	 */
	public void setVisible(boolean b) {
		if (!b) {
			gallery.hoverIndex = -1;
			clearSelection();
		}
		super.setVisible(b);
	}

	void addAction(Action a) {
		PopupMenuItem m = new PopupMenuItem(gallery, a);
		gallery.popupMenu.add(m);
	}

	/**
	 * Find the action in our popup-menu and set it's enabled state to the given
	 * value
	 */
	void setActionEnabled(Action a, boolean b) {
		// Only the first matching item changes. An action not in the popup menu is left as is.
		MenuElement[] elements = gallery.popupMenu.getSubElements();
		for (int x = 0; x < elements.length; x++) {
			MenuElement el = elements[x];
			if (el instanceof PopupMenuItem) {
				PopupMenuItem item = (PopupMenuItem) el;
				if (item.getAction() == a) {
					item.setEnabled(b);
					return;
				}
			}
		}
	}

	void addSeparator2() {
		gallery.popupMenu.addSeparator();
	}

	/**
	 * If a canvas looses this scroller's mouse-handler, then it becomes
	 * disabled!
	 */
	void attachMouseHandlers() {
		// The check prevents the handler being added twice, which would deliver each mouse event
		// twice.
		boolean handlerAttached = false;
		MouseListener ml[] = getMouseListeners();
		for (int x = 0; x < ml.length; x++) {
			MouseListener l = ml[x];
			if (l instanceof ScrollerMouseHandler) {
				handlerAttached = true;
				break;
			}
		}
		if (!handlerAttached) {
			addMouseListener(mouseHandler);
			addMouseMotionListener(mouseHandler);
		}
	}

	void detachMouseHandlers() {
		MouseListener ml[] = getMouseListeners();
		for (int x = 0; x < ml.length; x++) {
			MouseListener l = ml[x];
			if (l instanceof ScrollerMouseHandler) {
				removeMouseListener(mouseHandler);
				removeMouseMotionListener(mouseHandler);
			}
		}
	}

	/**
	 * Uses the canvas bounds to determine the number of columns of icons it can
	 * fit. Determines the actual cell size and how many rows are displayed at
	 * that cell size. Given this cell size, find the bounds of all valid items
	 * Finally update the scroller's maximum
	 */
	void layoutItems() {
		// For example, a canvas 181 wide with 90-wide items gives 2 columns, and 8 items then give
		// 4 rows.
		int iconHeight = gallery.paddedItemSize.height;
		int iconWidth = gallery.paddedItemSize.width;

		if (gallery.showIcons) {
			gallery.itemCount = gallery.iconSets.size();
		}

		// With no items, itemBounds and the scrollbar are left as they were.
		if (gallery.itemCount == 0) {
			return;
		}

		Rectangle canvasBounds = getBounds();
		double availableColumns = (double) canvasBounds.width
				/ (double) iconWidth;
		gallery.columnCount = (int) Math.floor(availableColumns);
		// make sure the number of columns is at least 1
		if (gallery.columnCount == 0) {
			gallery.columnCount = 1;
		}

		// work out how many rows we need
		gallery.rowCount = gallery.itemCount / gallery.columnCount;
		if (gallery.itemCount % gallery.columnCount > 0) {
			gallery.rowCount += 1;
		}

		// work out the cellSize
		int cellWidth = (int) Math.rint(canvasBounds.width / gallery.columnCount);

		gallery.cellSize.width = cellWidth;
		gallery.cellSize.height = iconHeight;
		int cellHeight = gallery.cellSize.height;

		Rectangle cellBounds = null;

		gallery.itemBounds.clear();
		for (int row = 0, yOffset = 0; row < gallery.rowCount; row++, yOffset += cellHeight) {
			for (int col = 0, xOffset = 0; col < gallery.columnCount; col++, xOffset += cellWidth) {
				if ((row * gallery.columnCount) + col < gallery.itemCount) {
					cellBounds = new Rectangle(xOffset, yOffset, cellWidth,
							cellHeight);
					gallery.itemBounds.add(cellBounds);
				}
			}
		}

		// work out the canvas dimensions
		int bottomMostY = gallery.rowCount * cellHeight;
		int rightMostX = gallery.columnCount * cellWidth;
		setPreferredSize(new Dimension(rightMostX, bottomMostY));
		// work out the new scrollMximum
		Dimension canvasSize = getSize();

		// set the slider value in the scroller, such that we're viewing the
		// same part of the gallery as prior to the change in the size of the
		// gallery
		int sliderValue = gallery.scrollBar.getValue();
		// Keeps the view in range. Content 264 high in a 150-high canvas caps the value at 114;
		// content that fits resets it to 0.
		if (bottomMostY > canvasSize.height) {
			if (sliderValue > bottomMostY - canvasSize.height) {
				sliderValue = bottomMostY - canvasSize.height;
			}
		} else {
			sliderValue = 0;
		}

		// The visible amount is the canvas height and the maximum is the content height, so the
		// thumb is proportional.
		gallery.scrollBar.setValues(sliderValue, canvasSize.height, 0, bottomMostY);

		gallery.scrollBar.setBlockIncrement(gallery.cellSize.height * getBlockUnits());
	}

	/**
	 * Number of whole rows visible, at least 1. A 150-high canvas with 66-high cells gives 2, so a
	 * page step is 132.
	 */
	private int getBlockUnits() {
		int blocks = 1;
		int cellHeight = gallery.cellSize.height;
		Dimension canvasSize = getSize();
		int blocks2 = canvasSize.height / cellHeight;
		if (blocks2 > blocks) {
			blocks = blocks2;
		}
		return blocks;
	}

	/**
	 * Paints the icons contained within the itemBounds list on a white
	 * background, followed by the selection and hover indicators.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.white);
		g.fillRect(0, 0, getBounds().width, getBounds().height);
		// translate the graphics to reveal the correct content
		g.translate(0, -gallery.scrollOffset);

		// set the clip
		g.clipRect(0, gallery.scrollOffset, getBounds().width, getBounds().height);

		Icon icon = null;
		Rectangle itemBounds = null;

		if (gallery.showIcons) {
			Icon[] iconset = null;
			// Assumes itemBounds holds itemCount entries, as set by layoutItems. Null icons are
			// skipped.
			for (int x = 0; x < gallery.itemCount; x++) {
				if (isEnabled()) {
					iconset = (Icon[]) gallery.iconSets.get(x);
					icon = iconset[0];
				} else {
					iconset = (Icon[]) gallery.iconSets.get(x);
					icon = iconset[2];
				}
				if (icon != null) {
					itemBounds = (Rectangle) gallery.itemBounds.get(x);
					icon.paintIcon(this, g, itemBounds.x
							+ ((itemBounds.width - gallery.iconSize.width) / 2),
							itemBounds.y + gallery.verticalPadding);
				}
			}
		}

		// When disabled, icons are painted but no selection or hover marks.
		if (!isEnabled()) {
			g.translate(0, gallery.scrollOffset);
			return;
		}

		// paint the selection indicator
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setStroke(new BasicStroke(2.0f));
		if (gallery.selectedIndex != TaskPaneStyles.noIndex) {
			g2d.setColor(AppLog.HIGHLIGHT_COLOR);
			itemBounds = (Rectangle) gallery.itemBounds.get(gallery.selectedIndex);
			g2d.drawRect(itemBounds.x + gallery.selectionInset, 
					itemBounds.y + gallery.selectionInset,
					itemBounds.width - (gallery.selectionInset * 2),
					itemBounds.height - (gallery.selectionInset * 2));
		}

		if (gallery.hoverIndex != TaskPaneStyles.noIndex) {
			g2d.setColor(AppLog.HIGHLIGHT_COLOR);
			g2d.setStroke(new BasicStroke(1.0f));
			itemBounds = (Rectangle) gallery.itemBounds.get(gallery.hoverIndex);

			g2d.drawRect(itemBounds.x + gallery.selectionInset,
					itemBounds.y + gallery.selectionInset,
					itemBounds.width - (gallery.selectionInset * 2),
					itemBounds.height - (gallery.selectionInset * 2));

			int buttonX = itemBounds.x + itemBounds.width
					- (gallery.selectionInset * 2)
					- gallery.dropdownButtonSize.width;
			// The button is a child placed in canvas coordinates, not in the translated graphics,
			// so the scroll offset is subtracted.
			int buttonY = itemBounds.y + gallery.verticalPadding - 1
					- gallery.scrollOffset;
			// Acts only when the hover target moves. Repainting in place does not re-show the
			// tooltip or restart its timer.
			if (gallery.dropdownBounds.x != buttonX
					|| gallery.dropdownBounds.y != buttonY) {
				gallery.dropdownBounds.x = buttonX;
				gallery.dropdownBounds.y = buttonY;
				gallery.dropdownButton.setBounds(gallery.dropdownBounds);
				// The dropdown action is enabled only when the hovered item is the selected one.
				if (gallery.hoverIndex == gallery.selectedIndex) {
					gallery.canvas.setActionEnabled(gallery.dropdownAction, true);
				} else {
					gallery.canvas.setActionEnabled(gallery.dropdownAction, false);
				}
				// subtract the scrolloffset to get the correct position
				// relative to screen
				if (gallery.toolTips.get(new Integer(gallery.hoverIndex)) != null) {
					gallery.toolTipPopup.hideToolTip();
					// Anchored at the item's horizontal centre, 2 pixels below it, then converted
					// to screen coordinates.
					Point p = new Point(itemBounds.x + (itemBounds.width / 2),
							itemBounds.y + itemBounds.height + 2 - gallery.scrollOffset);
					SwingUtilities.convertPointToScreen(p, this);
					gallery.toolTipPopup.showToolTip(gallery.toolTips.get(
							new Integer(gallery.hoverIndex)).toString(), p);
				}
				add(gallery.dropdownButton);
			}
		} else {
			//hide the popups now we've moved
			gallery.canvas.setActionEnabled(gallery.dropdownAction, false);
			clearSelection();
		}
		g2d.dispose();
		// cleanup translation
		g.translate(0, gallery.scrollOffset);
	}

	void clearSelection() {
		// Resetting to 0,0 makes the next hover count as a move, so the button and tooltip are
		// placed again.
		gallery.dropdownBounds.x = 0;
		gallery.dropdownBounds.y = 0;
		remove(gallery.dropdownButton);
		gallery.toolTipPopup.hideToolTip();
	}

	private JButton createDropdownButton() {
		return TFUIManager.createDropDownButton();
	}
}
