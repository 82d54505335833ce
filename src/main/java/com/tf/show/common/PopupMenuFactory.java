/*
 * Builds context popup menus from lists of integer action ids. getPopupMenu takes a menu type,
 * getMenuItemIds turns it into an ordered id list where separatorId marks separators, and
 * buildMenu walks that list, asking the host for each id's Action through getAction2 and wrapping
 * it in a menu item. Ids 251 and 255 become sub menus whose own ids come from getSubMenuIds. The
 * host is read by every build and, for type 19, also picks one entry by whether its item 51 is
 * checked; clear drops both the cache and the host.
 */
package com.tf.show.common;

import com.tf.common.control.ContextMenu;
import com.tf.common.control.ContextMenuItem;
import com.tf.common.control.ContextPopup;
import com.tf.show.ShowAppHost;

import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * One factory serves one host, and every item it builds takes its Action from that host.
 */
public class PopupMenuFactory {
  /**
   * Menu type codes for getPopupMenu. Every type starts with ids 23, 24 and 25; types 8 and 9 have
   * no case of their own, so 8 gives only those three ids and 9 adds a trailing separator.
   */
  public static final int MENU_TYPE_0 = 0;
  
  public static final int MENU_TYPE_1 = 1;
  
  public static final int MENU_TYPE_2 = 2;
  
  public static final int MENU_TYPE_3 = 3;
  
  public static final int MENU_TYPE_4 = 4;
  
  public static final int MENU_TYPE_5 = 5;
  
  public static final int MENU_TYPE_6 = 6;
  
  public static final int MENU_TYPE_7 = 7;
  
  public static final int MENU_TYPE_8 = 8;
  
  public static final int MENU_TYPE_9 = 9;
  
  public static final int MENU_TYPE_10 = 10;
  
  public static final int MENU_TYPE_11 = 11;
  
  public static final int MENU_TYPE_12 = 12;
  
  public static final int MENU_TYPE_13 = 13;
  
  public static final int MENU_TYPE_14 = 14;
  
  public static final int MENU_TYPE_15 = 15;
  
  public static final int MENU_TYPE_16 = 16;
  
  public static final int MENU_TYPE_17 = 17;
  
  public static final int MENU_TYPE_18 = 18;
  
  public static final int MENU_TYPE_19 = 19;
  
  // id placed in a menu id list where a separator goes
  private int separatorId = -1;
  
  /**
   * Set to null by clear; buildMenu, createMenuItem and the type 19 list all read it, so none of
   * them may run after clear.
   */
  private ShowAppHost application;
  
  /**
   * Maps an Integer menu type to a ContextPopup and is read by getPopupMenu before it builds
   * anything.
   */
  private Hashtable menuCache = new Hashtable();
  
  public PopupMenuFactory(ShowAppHost paramShowAppHost) {
    this.application = paramShowAppHost;
  }
  
  /**
   * Returns the popup for a menu type with its invoker set to the given component; a popup found
   * in the cache is reused and only gets its invoker replaced.
   */
  public ContextPopup getPopupMenu(int paramInt, JComponent paramJComponent) {
    Object object = null;
    ContextPopup contextPopup;
    // Integer keys match by value, so a fresh Integer for the same type finds an existing entry.
    if (this.menuCache.get(new Integer(paramInt)) == null) {
      contextPopup = buildMenu(paramInt, paramJComponent);
    } else {
      contextPopup = (ContextPopup)this.menuCache.get(new Integer(paramInt));
    } 
    contextPopup.setInvoker(paramJComponent);
    return contextPopup;
  }
  
  /**
   * Creates a new popup and fills it in list order: separator ids become separators, 251 and 255
   * become sub menus, and every other id becomes one item built from its Action.
   */
  private ContextPopup buildMenu(int paramInt, JComponent paramJComponent) {
    ContextPopup contextPopup = new ContextPopup();
    contextPopup.setInvoker(paramJComponent);
    LinkedList linkedList = getMenuItemIds(paramInt);
    int lastId = -1;
    for (int index = 0; index < linkedList.size(); index++) {
      int id = ((Integer)linkedList.get(index)).intValue();
      // ids 251 and 255 open a sub menu
      if (id == 251 || id == 255) {
        ContextMenu subMenu = createSubMenu(id);
        LinkedList subMenuIds = getSubMenuIds(id);
        // Inside this branch the id is always 251 or 255, for which getSubMenuIds returns a list,
        // so the sub menu gets its two or four items.
        if (subMenuIds != null) {
          int lastSubId = -1;
          for (int subIndex = 0; subIndex < subMenuIds.size(); subIndex++) {
            subMenu.add(createMenuItem(((Integer)subMenuIds.get(subIndex)).intValue()));
          } 
        } 
        contextPopup.add(subMenu);
      } else if (id == this.separatorId) {
        contextPopup.addSeparator();
      } else {
        contextPopup.add(createMenuItem(id));
      } 
    } 
    return contextPopup;
  }
  
  /**
   * Wraps the host's Action for an id in a menu item, or returns null when the host has no Action
   * for that id.
   */
  private ContextMenuItem createMenuItem(int paramInt) {
    Action action = this.application.getAction2(paramInt);
    ContextMenuItem menuItem = null;
    if (action != null) {
      menuItem = new ContextMenuItem(action);
      // The tooltip and accelerator are cleared after the item is built from the Action, so
      // neither shows in the popup; input methods are turned off for the item.
      menuItem.enableInputMethods(false);
      menuItem.setToolTipText(null);
      menuItem.setAccelerator(null);
    } 
    return menuItem;
  }
  
  /**
   * Builds a sub menu from the host's Action for the id, or returns null when the host has none.
   */
  private ContextMenu createSubMenu(int paramInt) {
    Action action = this.application.getAction2(paramInt);
    ContextMenu subMenu = null;
    if (action != null)
      subMenu = new ContextMenu(action); 
    return subMenu;
  }
  
  /**
   * Builds the ordered id list for a menu type. For example type 3 gives 23, 24, 25, separator,
   * 61, 29, separator, 89, 92, separator, 114.
   */
  private LinkedList getMenuItemIds(int paramInt) {
    LinkedList<Integer> linkedList = new LinkedList();
    linkedList.add(new Integer(23));
    linkedList.add(new Integer(24));
    linkedList.add(new Integer(25));
    // Type 8 skips this separator and, with no case below, ends after 25.
    if (paramInt != 8)
      linkedList.add(new Integer(this.separatorId)); 
    // A type with no case here (8, 9 or any number outside 0 to 19) adds nothing more, so for all
    // but 8 the list ends on the separator above.
    switch (paramInt) {
      // Types 0, 1 and 2 give the same list: the shared start, a separator and 61.
      case 0:
        linkedList.add(new Integer(61));
        break;
      case 1:
        linkedList.add(new Integer(61));
        break;
      case 2:
        linkedList.add(new Integer(61));
        break;
      // Types 3 and 5 build identical lists; type 4 differs only by 90 placed between 89 and 92.
      case 3:
        linkedList.add(new Integer(61));
        linkedList.add(new Integer(29));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(89));
        linkedList.add(new Integer(92));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(114));
        break;
      case 4:
        linkedList.add(new Integer(61));
        linkedList.add(new Integer(29));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(89));
        linkedList.add(new Integer(90));
        linkedList.add(new Integer(92));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(114));
        break;
      case 5:
        linkedList.add(new Integer(61));
        linkedList.add(new Integer(29));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(89));
        linkedList.add(new Integer(92));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(114));
        break;
      // Types 6 and 7 are types 4 and 3 without the leading 61, 29 and separator.
      case 6:
        linkedList.add(new Integer(89));
        linkedList.add(new Integer(90));
        linkedList.add(new Integer(92));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(114));
        break;
      case 7:
        linkedList.add(new Integer(89));
        linkedList.add(new Integer(92));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(114));
        break;
      // Traced, type 10 gives 23, 24, 25, separator, 271, separator, 262, separator, sub menu 251
      // holding 252 and 253, sub menu 255 holding 256 to 259, separator, 260, 113, 261. Type 11 is
      // the same list without 262 and the separator after it.
      case 10:
        linkedList.add(new Integer(271));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(262));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(251));
        linkedList.add(new Integer(255));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(260));
        linkedList.add(new Integer(113));
        linkedList.add(new Integer(261));
        break;
      case 11:
        linkedList.add(new Integer(271));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(251));
        linkedList.add(new Integer(255));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(260));
        linkedList.add(new Integer(113));
        linkedList.add(new Integer(261));
        break;
      // Type 12 is type 10 with 81 and 82 after 262; types 13 and 14 both build type 12's list
      // without 262.
      case 12:
        linkedList.add(new Integer(271));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(262));
        linkedList.add(new Integer(81));
        linkedList.add(new Integer(82));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(251));
        linkedList.add(new Integer(255));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(260));
        linkedList.add(new Integer(113));
        linkedList.add(new Integer(261));
        break;
      case 13:
        linkedList.add(new Integer(271));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(81));
        linkedList.add(new Integer(82));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(251));
        linkedList.add(new Integer(255));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(260));
        linkedList.add(new Integer(113));
        linkedList.add(new Integer(261));
        break;
      case 14:
        linkedList.add(new Integer(271));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(81));
        linkedList.add(new Integer(82));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(251));
        linkedList.add(new Integer(255));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(260));
        linkedList.add(new Integer(113));
        linkedList.add(new Integer(261));
        break;
      // Type 15 is type 12 without the sub menus 251 and 255 and their separator; type 16 is type
      // 13 without them and without 260.
      case 15:
        linkedList.add(new Integer(271));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(262));
        linkedList.add(new Integer(81));
        linkedList.add(new Integer(82));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(260));
        linkedList.add(new Integer(113));
        linkedList.add(new Integer(261));
        break;
      case 16:
        linkedList.add(new Integer(271));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(81));
        linkedList.add(new Integer(82));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(113));
        linkedList.add(new Integer(261));
        break;
      // Type 17 groups 281 to 288 in runs of four, two and two between separators, then ends with
      // 261 and 289.
      case 17:
        linkedList.add(new Integer(81));
        linkedList.add(new Integer(82));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(281));
        linkedList.add(new Integer(282));
        linkedList.add(new Integer(283));
        linkedList.add(new Integer(284));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(285));
        linkedList.add(new Integer(286));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(287));
        linkedList.add(new Integer(288));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(261));
        linkedList.add(new Integer(289));
        break;
      // Type 18 repeats type 3's 61, 29 and separator, then adds 81 and 241.
      case 18:
        linkedList.add(new Integer(61));
        linkedList.add(new Integer(29));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(81));
        linkedList.add(new Integer(241));
        break;
      // The only type whose list depends on host state at the moment it is built.
      case 19:
        linkedList.add(new Integer(271));
        linkedList.add(new Integer(this.separatorId));
        // Exactly one of 312 and 311 goes in, chosen by whether the host reports item 51 as
        // checked.
        if (this.application.isMenuItemChecked(51)) {
          linkedList.add(new Integer(312));
        } else {
          linkedList.add(new Integer(311));
        } 
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(251));
        linkedList.add(new Integer(255));
        linkedList.add(new Integer(this.separatorId));
        linkedList.add(new Integer(113));
        linkedList.add(new Integer(261));
        break;
    } 
    return linkedList;
  }
  
  /**
   * Returns a sub menu's item ids: 252 and 253 for 251, 256 to 259 for 255, and null for any other
   * id.
   */
  private LinkedList getSubMenuIds(int paramInt) {
    LinkedList<Integer> linkedList = null;
    switch (paramInt) {
      case 251:
        linkedList = new LinkedList();
        linkedList.add(new Integer(252));
        linkedList.add(new Integer(253));
        break;
      case 255:
        linkedList = new LinkedList();
        linkedList.add(new Integer(256));
        linkedList.add(new Integer(257));
        linkedList.add(new Integer(258));
        linkedList.add(new Integer(259));
        break;
    } 
    return linkedList;
  }
  
  /**
   * After this, getPopupMenu would dereference the null cache, so the factory must not be used
   * again.
   */
  public void clear() {
    this.menuCache.clear();
    this.menuCache = null;
    this.application = null;
  }
}
