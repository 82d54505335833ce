/*
 * Builds the show application's menu bar, adding each menu and each item only when hasMenuItem
 * reports its numeric id as offered. Each add method walks its ids in a fixed order. Most groups
 * use an addSeparator flag, so a separator follows a group only if that group added an item, which
 * keeps absent ids from leaving stray separators. Items read back elsewhere, such as the view
 * radio items and check boxes, are kept in fields and set to null when their id is not offered.
 * isMenuItemSelected and setMenuItemSelected route ids 49 and 51 to this class's own snapGridItem
 * and snapShapeItem.
 */
package com.tf.show.ui;

import com.tf.common.control.TFMenu;
import com.tf.common.help.HelpMenuBuilder;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ui.ViewerMenuBar;
import com.tf.showviewer.util.AppLog;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

public class ShowMenu extends ViewerMenuBar {

	/**
	 * Created in addViewMenuItems and served for ids 49 and 51 by isMenuItemSelected and
	 * setMenuItemSelected.
	 */
	private JCheckBoxMenuItem snapGridItem;
	private JCheckBoxMenuItem snapShapeItem;

	public ShowMenu(IShowApplication app) {
		super(app);
	}

	/**
	 * Top-level menus are added in a fixed order, each only if its id is offered. additionalMenu
	 * goes after them when it is set, and the help menu is always added last.
	 */
	public void createMenus() {
		if (hasMenuItem(161)) {
			TFMenu fileMenu = createMenu(getMenuText(161), true);
			this.add(fileMenu);
			addFileMenuItems(fileMenu);
		}

		if (hasMenuItem(163)) {
			TFMenu formatMenu = createMenu(getMenuText(163), true);
			this.add(formatMenu);
			addFormatMenuItems(formatMenu);
		}

		if (hasMenuItem(164)) {
			TFMenu viewMenu = createMenu(getMenuText(164), true);
			this.add(viewMenu);
			addViewMenuItems(viewMenu);
		}

		if (hasMenuItem(167)) {
			TFMenu slideMenu = createMenu(getMenuText(167), true);
			this.add(slideMenu);
			addSlideMenuItems(slideMenu);
		}

		if (hasMenuItem(170)) {
			TFMenu insertMenu = createMenu(getMenuText(170), true);
			this.add(insertMenu);
			addInsertMenuItems(insertMenu);
		}

		if (hasMenuItem(172)) {
			TFMenu toolsMenu = createMenu(getMenuText(172), true);
			this.add(toolsMenu);
			addToolsMenuItems(toolsMenu);
		}

		if (hasMenuItem(173)) {
			TFMenu textMenu = createMenu(getMenuText(173), true);
			this.add(textMenu);
			addTextMenuItems(textMenu);
		}

		if (additionalMenu != null) {
			this.add(additionalMenu);
		}

		this.add(new HelpMenuBuilder(2, application).createMenu());
	}

	protected void addTextMenuItems(TFMenu menu) {
		// addSeparator records whether the current group added anything, and it is cleared after
		// each separator so the next group starts fresh. Example: if 111 and 112 are absent but
		// 113 is offered, the menu starts with item 113 and no leading separator.
		boolean addSeparator = false;
		
		if (hasMenuItem(111)) {
			menu.add(createMenuItem(getMenuText(111), 111));
			addSeparator = true;			
		}
		if (hasMenuItem(112)) {
			menu.add(createMenuItem(getMenuText(112), 112));
			addSeparator = true;
		}
		
		if (addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}
		
		if (hasMenuItem(113)) {
			menu.add(createMenuItem(getMenuText(113), 113));
			addSeparator = true;
		}
		if (hasMenuItem(114)) {
			menu.add(createMenuItem(getMenuText(114), 114));
			addSeparator = true;
		}

		if (addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}

		if (hasMenuItem(115)) {
			// menu.add returns the item it was given, so the cast stores the created check box.
			// Its label comes from application.getMenuLabel, and the field is null when id 115 is
			// not offered.
			verticalTextItem = (JCheckBoxMenuItem) menu.add(createCheckBoxMenuItem(application.getMenuLabel(115), false));
		} else {
			verticalTextItem = null;
		}
	}

	protected void addToolsMenuItems(TFMenu menu) {
		boolean addSeparator = false;
		
		if (hasMenuItem(101)) {
			menu.add(createMenuItem(getMenuText(101), 101));
			addSeparator = true;
		}
		if (hasMenuItem(102)) {
			menu.add(createMenuItem(getMenuText(102), 102));
			addSeparator = true;
		}
		
		if (addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}
		
		// The final group of 103 and 104 needs no flag because nothing follows it.
		if (hasMenuItem(103)) {
			menu.add(createMenuItem(getMenuText(103), 103));
		}
		if (hasMenuItem(104)) {
			menu.add(createMenuItem(getMenuText(104), 104));
		}
	}

	protected void addInsertMenuItems(TFMenu menu) {
		boolean addSeparator = false;
		TFMenu visualData = null;
		
		if (hasMenuItem(81)) {
			menu.add(createMenuItem(getMenuText(81), 81));
			addSeparator = true;
		}
		if (hasMenuItem(82)) {
			menu.add(createMenuItem(getMenuText(82), 82));
			addSeparator = true;
		}
		
		if (addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}
		
		// The submenu is added whenever id 171 is offered, even if none of 83 to 87 is. It does
		// not set addSeparator itself, so only 88 decides whether a separator follows.
		if (hasMenuItem(171)) {
			visualData = createMenu(getMenuText(171), false);
			menu.add(visualData);
			
			if (hasMenuItem(83)) {
				// Item 83 is created selected and the later radio items unselected, and each field
				// is set to null when its id is absent.
				visualFirstItem = createRadioMenuItem(getMenuText(83), true, 83);
				visualData.add(visualFirstItem);
			} else {
				visualFirstItem = null;
			}
			
			if (hasMenuItem(84)) {
				visualSecondItem = createRadioMenuItem(getMenuText(84), false, 84);
				visualData.add(visualSecondItem);
			} else {
				visualSecondItem = null;
			}
			
			if (hasMenuItem(85)) {
				visualThirdItem = createRadioMenuItem(getMenuText(85), false, 85);
				visualData.add(visualThirdItem);
			} else {
				visualThirdItem = null;
			}
			
			if (hasMenuItem(86)) {
				visualFourthItem = createRadioMenuItem(application.getMenuLabel(86), false, 86);
				visualData.add(visualFourthItem);
			} else {
				visualFourthItem = null;
			}
			
			if (hasMenuItem(87)) {
				visualFifthItem = createRadioMenuItem(getMenuText(87), false, 87);
				visualData.add(visualFifthItem);
			} else {
				visualFifthItem = null;
			}
		}
		if (hasMenuItem(88)) {
			menu.add(createMenuItem(getMenuText(88), 88));
			addSeparator = true;
		}

		if (addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}

		if (hasMenuItem(89)) {
			menu.add(createMenuItem(getMenuText(89), 89));
			addSeparator = true;
		}
		if (hasMenuItem(90)) {
			menu.add(createMenuItem(getMenuText(90), 90));
			addSeparator = true;
		}
		if (hasMenuItem(92)) {
			menu.add(createMenuItem(getMenuText(92), 92));
			addSeparator = true;
		}

		if (addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}

		// Item 261 ends the menu, so no separator is tracked after it.
		if (hasMenuItem(261)) {
			menu.add(createMenuItem(getMenuText(261), 261));
		}
	}

	protected void addSlideMenuItems(TFMenu menu) {
		boolean addSeparator = false;
		TFMenu lineDiaryData = null;
		
		if (hasMenuItem(61)) {
			// Only newSlideMenuItem is kept in a field; the other slide items are only added to
			// the menu.
			newSlideMenuItem = createMenuItem(getMenuText(61), 61);
			menu.add(newSlideMenuItem);
			addSeparator = true;
		} else {
			newSlideMenuItem = null;
		}
		
		if (hasMenuItem(62)) {
			menu.add(createMenuItem(getMenuText(62), 62));
			addSeparator = true;
		}
		
		if (addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}
		
		if (hasMenuItem(66)) {
			menu.add(createMenuItem(getMenuText(66), 66));
			addSeparator = true;
		}
		if (hasMenuItem(63)) {
			menu.add(createMenuItem(getMenuText(63), 63));
			addSeparator = true;
		}
		if (hasMenuItem(64)) {
			menu.add(createMenuItem(getMenuText(64), 64));
			addSeparator = true;
		}

		if (addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}

		// The submenu from id 168 holds whichever of 263 to 265 are offered. Items 266 and 65
		// follow it with no separator between them.
		if (hasMenuItem(168)) {
			lineDiaryData = createMenu(getMenuText(168), false);
			menu.add(lineDiaryData);
			
			if (hasMenuItem(263)) {
				JMenuItem item = createMenuItem(getMenuText(263), 263);
				lineDiaryData.add(item);
			}
			if (hasMenuItem(264)) {
				JMenuItem item = createMenuItem(getMenuText(264), 264);
				lineDiaryData.add(item);
			}
			if (hasMenuItem(265)) {
				JMenuItem item = createMenuItem(getMenuText(265), 265);
				lineDiaryData.add(item);
			}
		}

		if (hasMenuItem(266)) {
			JMenuItem item = createMenuItem(getMenuText(266), 266);
			menu.add(item);
		}
		if (hasMenuItem(65)) {
			JMenuItem item = createMenuItem(getMenuText(65), 65);
			menu.add(item);
		}
	}

	protected void addViewMenuItems(TFMenu menu) {
		boolean addSeparator = false;
		TFMenu lineDiaryData = null;

		// Every view radio item, including standardToolbarItem inside the submenu, joins this
		// group, so selecting one deselects the others. The group is also stored in viewGroup, and
		// item 43 is a plain item outside it.
		ButtonGroup tabViewGroup = new ButtonGroup();
		viewGroup = tabViewGroup;

		if (hasMenuItem(41)) {
			normalViewItem = createRadioMenuItem(getMenuText(41), true, 41);
			menu.add(normalViewItem);
			tabViewGroup.add(normalViewItem);
			
			addSeparator = true;
		} else {
			normalViewItem = null;
		}

		if (hasMenuItem(42)) {
			outlineViewItem = createRadioMenuItem(getMenuText(42), false, 42);
			menu.add(outlineViewItem);
			tabViewGroup.add(outlineViewItem);
			
			addSeparator = true;
		} else {
			outlineViewItem = null;
		}
		
		if (hasMenuItem(43)) {
			JMenuItem item = createMenuItem(getMenuText(43), 43);
			menu.add(item);
			
			addSeparator = true;
		}

		if (hasMenuItem(44)) {
			slideSorterItem = createRadioMenuItem(getMenuText(44), false, 44);
			menu.add(slideSorterItem);
			tabViewGroup.add(slideSorterItem);
			addSeparator = true;
		} else {
			slideSorterItem = null;
		}

		if (addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}

		if(hasMenuItem(165)) {
			lineDiaryData = createMenu(getMenuText(165), false);
			menu.add(lineDiaryData);

			if (hasMenuItem(45)) {
				standardToolbarItem = createRadioMenuItem(getMenuText(45), false, 45);
				lineDiaryData.add(standardToolbarItem);
				tabViewGroup.add(standardToolbarItem);
			} else {
				standardToolbarItem = null;
			}
			
			// Unlike the flagged groups, this separator is added whenever the submenu from id 165
			// exists.
			menu.addSeparator();
		}

		// Cleared first so the field is null when id 46 is absent. rulerVisible is read from the
		// preferences, so the check box starts in the stored state.
		rulerMenuItem = null;
		if (hasMenuItem(46)) {
			rulerVisible = application.getPreferences().isRulerVisible();
			rulerMenuItem = (javax.swing.JCheckBoxMenuItem) menu.add(createCheckBoxMenuItem(getMenuText(46), rulerVisible));
			
			addSeparator = true;
		}

		if (hasMenuItem(166)) {
			lineDiaryData = createMenu(getMenuText(166), false);
			menu.add(lineDiaryData);
			
			if (hasMenuItem(47)) {
				// Each check box is first added to the view menu, which returns it, and then added
				// to the submenu. A Swing component has a single parent, so the second add moves
				// it into the submenu.
				gridLinesItem = (JCheckBoxMenuItem) menu
						.add(createCheckBoxMenuItem(getMenuText(47), true));
				lineDiaryData.add(gridLinesItem);
			} else {
				gridLinesItem = null;
			}

			if (hasMenuItem(48)) {
				drawOnScreenItem = (JCheckBoxMenuItem) menu
						.add(createCheckBoxMenuItem(getMenuText(48), true));
				lineDiaryData.add(drawOnScreenItem);
			} else {
				drawOnScreenItem = null;
			}

			if (hasMenuItem(49)) {
				snapGridItem = (JCheckBoxMenuItem) menu
						.add(createCheckBoxMenuItem(getMenuText(49), true));
				lineDiaryData.add(snapGridItem);
			} else {
				snapGridItem = null;
			}

			if (hasMenuItem(50)) {
				snapToShapeItem = (JCheckBoxMenuItem) menu
						.add(createCheckBoxMenuItem(getMenuText(50), true));
				lineDiaryData.add(snapToShapeItem);
			} else {
				snapToShapeItem = null;
			}

			// Item 51 starts unchecked, while 47 to 50 start checked.
			if (hasMenuItem(51)) {
				snapShapeItem = (JCheckBoxMenuItem) menu.add(createCheckBoxMenuItem(
						getMenuText(51), false));
				lineDiaryData.add(snapShapeItem);
			} else {
				snapShapeItem = null;
			}
		}

		if (hasMenuItem(52)) {
			// The status bar check box starts from the stored preference. Either it or the ruler
			// item sets the flag that puts a separator before 55 and 56.
			statusBarItem = (JCheckBoxMenuItem) menu.add(createCheckBoxMenuItem(application.getMenuLabel(52), application
					.getPreferences().isStatusBarVisible()));
			
			addSeparator = true;
		}
		
		if (addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}

		if (hasMenuItem(55)) {
			JMenuItem item = createMenuItem(getMenuText(55), 55);
			menu.add(item);
			
			// Item 55 always gets its own trailing separator before 56.
			menu.addSeparator();
		}

		if (hasMenuItem(56)) {
			JMenuItem item = createMenuItem(getMenuText(56), 56);
			menu.add(item);
		}
	}

	protected void addFormatMenuItems(TFMenu menu) {
		boolean addSeparator;
		// Four groups are built: 21 to 22, 23 to 25, 26 to 29, and 30 with 32, and only the first
		// three can be followed by a separator.
		addSeparator = false;
		if(hasMenuItem(21)) {
			JMenuItem item = createMenuItem(getMenuText(21), 21);
			menu.add(item);
			addSeparator = true;
		}
		if(hasMenuItem(22)) {
			JMenuItem item = createMenuItem(getMenuText(22), 22);
			menu.add(item);
			addSeparator = true;
		}
		if(addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}
		
		if(hasMenuItem(23)) {
			JMenuItem item = createMenuItem(getMenuText(23), 23);
			menu.add(item);
			addSeparator = true;
		}
		if(hasMenuItem(24)) {
			JMenuItem item = createMenuItem(getMenuText(24), 24);
			menu.add(item);
			addSeparator = true;
		}
		if(hasMenuItem(25)) {
			JMenuItem item = createMenuItem(getMenuText(25), 25);
			menu.add(item);
			addSeparator = true;
		}
		if(addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}
		
		if(hasMenuItem(26)) {
			JMenuItem item = createMenuItem(getMenuText(26), 26);
			menu.add(item);
			addSeparator = true;
		}
		if(hasMenuItem(27)) {
			JMenuItem item = createMenuItem(getMenuText(27), 27);
			menu.add(item);
			addSeparator = true;
		}
		if(hasMenuItem(28)) {
			JMenuItem item = createMenuItem(getMenuText(28), 28);
			menu.add(item);
			addSeparator = true;
		}
		if(hasMenuItem(29)) {
			// textDirectionMenuItem is the only format item kept in a field, and it is null when
			// id 29 is not offered.
			textDirectionMenuItem = createMenuItem(getMenuText(29), 29);
			menu.add(textDirectionMenuItem);
			addSeparator = true;
		} else {
			textDirectionMenuItem = null;
		}
		if(addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}
		
		if(hasMenuItem(30)) {
			JMenuItem item = createMenuItem(getMenuText(30), 30);
			menu.add(item);
			addSeparator = true;
		}
		
		if(hasMenuItem(32)) {
			JMenuItem item = createMenuItem(getMenuText(32), 32);
			menu.add(item);
			addSeparator = true;
		}
	}

	protected void addFileMenuItems(TFMenu menu) {
		boolean addSeparator;
		addSeparator = false;
		if(hasMenuItem(0)) {
			JMenuItem item = createMenuItem(getMenuText(0), 0);
			menu.add(item);
			addSeparator = true;
		}
		if(hasMenuItem(1)) {
			JMenuItem item = createMenuItem(getMenuText(1), 1);
			menu.add(item);
			addSeparator = true;
		}
		if(hasMenuItem(2)) {
			JMenuItem item = createMenuItem(getMenuText(2), 2);
			menu.add(item);
			addSeparator = true;
		}
		
		if(addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}
		if(hasMenuItem(3)) {
			JMenuItem item = createMenuItem(getMenuText(3), 3);
			menu.add(item);
			addSeparator = true;
		}
		if(hasMenuItem(4)) {
			JMenuItem item = createMenuItem(getMenuText(4), 4);
			menu.add(item);
			addSeparator = true;
		}
		// Ids 5 and 7 also need AppLog.isSaveAsDisabled and AppLog.isImageExportDisabled to return
		// false, so those items can be left out even when offered.
		if(hasMenuItem(5) && !AppLog.isSaveAsDisabled()) {
			JMenuItem item = createMenuItem(getMenuText(5), 5);
			menu.add(item);
			addSeparator = true;
		}
		if(hasMenuItem(6)) {
			JMenuItem item = createMenuItem(getMenuText(6), 6);
			menu.add(item);
			addSeparator = true;
		}
		if(hasMenuItem(7) && !AppLog.isImageExportDisabled()) {
			JMenuItem item = createMenuItem(getMenuText(7), 7);
			menu.add(item);
			addSeparator = true;
		}
		if(addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}
		
		// Item 8 adds its own separator unconditionally and leaves the flag as it was after the
		// reset above, so the next separator depends only on 9 and 11.
		if(hasMenuItem(8)) {
			JMenuItem item = createMenuItem(getMenuText(8), 8);
			menu.add(item);
			menu.addSeparator();
		}
		if(hasMenuItem(9)) {
			JMenuItem item = createMenuItem(getMenuText(9), 9);
			menu.add(item);
			addSeparator = true;
		}
		if(hasMenuItem(11)) {
			JMenuItem item = createMenuItem(getMenuText(11), 11);
			menu.add(item);
			addSeparator = true;
		}
		if(addSeparator) {
			menu.addSeparator();
			addSeparator = false;
		}
		
		if(hasMenuItem(13)) {
			JMenuItem item = createMenuItem(getMenuText(13), 13);
			menu.add(item);
			addSeparator = true;
		}
		if(hasMenuItem(162)) {
			// printFormatItem is not created in this method; it is added as is when id 162 is
			// offered.
			menu.add(printFormatItem);
			addSeparator = true;
		}
		if(hasMenuItem(14)) {
			// The separator before 14 is added only along with item 14, so no separator is left at
			// the end of the menu when 14 is absent.
			menu.addSeparator();
			JMenuItem item = createMenuItem(getMenuText(14), 14);
			menu.add(item);
		}
	}

	@Override
   public boolean isMenuItemSelected(int strId) {
		// Ids 49 and 51 are answered from this class's own check boxes, and every other id is
		// passed to the base menu bar.
		switch (strId) {
		case 49:
			return snapGridItem.isSelected();
		case 51:
			return snapShapeItem.isSelected();
		default:
			return super.isMenuItemSelected(strId);
		}
	}

	@Override
   public void setMenuItemSelected(int strId, boolean b) {
		// Mirrors isMenuItemSelected: ids 49 and 51 update this class's check boxes, and the base
		// class handles every other id.
		switch (strId) {
		case 49:
			snapGridItem.setSelected(b);
			break;
		case 51:
			snapShapeItem.setSelected(b);
			break;
		default:
			super.setMenuItemSelected(strId, b);
			break;
		}
	}
	
	
}
