// Stand-in for the platform viewer, the menu bar of an application: menus and items bound to the application's command actions.
package com.tf.showviewer.ui;

import com.tf.common.control.MenuControl;
import com.tf.common.control.TFMenu;
import com.tf.common.control.TFMenuBar;
import com.tf.showviewer.IShowApplication;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * An item is built for a command code when the application has an action for it; the item runs that action.
 * Menus are codes 161-173. A check box item belongs to the code last asked about with hasMenuItem.
 */
public class ViewerMenuBar extends TFMenuBar {
    protected IShowApplication application;
    protected JMenu additionalMenu;
    protected ButtonGroup viewGroup;
    protected boolean rulerVisible;
    protected JMenuItem printFormatItem;
    protected JMenuItem newSlideMenuItem;
    protected JMenuItem textDirectionMenuItem;
    protected JMenuItem normalViewItem;
    protected JMenuItem outlineViewItem;
    protected JMenuItem slideSorterItem;
    protected JMenuItem standardToolbarItem;
    protected JMenuItem visualFirstItem;
    protected JMenuItem visualSecondItem;
    protected JMenuItem visualThirdItem;
    protected JMenuItem visualFourthItem;
    protected JMenuItem visualFifthItem;
    protected JCheckBoxMenuItem rulerMenuItem;
    protected JCheckBoxMenuItem statusBarItem;
    protected JCheckBoxMenuItem verticalTextItem;
    protected JCheckBoxMenuItem gridLinesItem;
    protected JCheckBoxMenuItem drawOnScreenItem;
    protected JCheckBoxMenuItem snapToShapeItem;
    private final Map items = new HashMap();
    private int askedCode = -1;
    private boolean shown = true;

    public ViewerMenuBar(IShowApplication application) {
        this.application = application;
        printFormatItem = createMenuItem(getMenuText(162), 162);
    }

    private Action action(int code) {
        return application == null ? null : application.getAction2(code);
    }

    /** Whether the menu (codes 161-173) or the item of the command is built. */
    public boolean hasMenuItem(int code) {
        askedCode = code;
        return code >= 161 && code <= 173 || action(code) != null;
    }

    public String getMenuText(int code) {
        return application.getMenuLabel(code);
    }

    /** Sets the label; an "&" marks the mnemonic (the character after it). */
    private static void label(JMenuItem item, String text) {
        int i = text == null ? -1 : text.indexOf('&');
        if (i >= 0 && i + 1 < text.length()) {
            item.setMnemonic(Character.toUpperCase(text.charAt(i + 1)));
            text = text.substring(0, i) + text.substring(i + 1);
        }
        item.setText(text);
    }

    public TFMenu createMenu(String text, boolean topLevel) {
        TFMenu menu = new TFMenu("");
        label(menu, text);
        if (!topLevel) {
            menu.setPopupDirection(javax.swing.SwingConstants.EAST);
        }
        return menu;
    }

    private <T extends JMenuItem> T bind(T item, String text, int code) {
        Action a = action(code);
        if (a != null) {
            item.setAction(a);
            item.setIcon(null);
        }
        label(item, text);
        items.put(Integer.valueOf(code), item);
        return item;
    }

    public JMenuItem createMenuItem(String text, int code) {
        return bind(new JMenuItem(), text, code);
    }

    public JMenuItem createRadioMenuItem(String text, boolean selected, int code) {
        JMenuItem item = bind(new JRadioButtonMenuItem(), text, code);
        item.setSelected(selected);
        return item;
    }

    public JCheckBoxMenuItem createCheckBoxMenuItem(String text, boolean selected) {
        JCheckBoxMenuItem item = bind(new JCheckBoxMenuItem(), text, askedCode);
        item.setSelected(selected);
        return item;
    }

    public boolean isMenuItemSelected(int code) {
        JMenuItem item = (JMenuItem) items.get(Integer.valueOf(code));
        return item != null && item.isSelected();
    }

    public void setMenuItemSelected(int code, boolean selected) {
        JMenuItem item = (JMenuItem) items.get(Integer.valueOf(code));
        if (item != null) {
            item.setSelected(selected);
        }
    }

    /** The window's control menu, when the host added one as its additional menu. */
    public JMenu getControlMenu() {
        return additionalMenu instanceof MenuControl ? additionalMenu : null;
    }

    /** Shows or hides the menu bar for good (an embedded document hides it). */
    public void setShown(boolean shown) {
        this.shown = shown;
        setVisible(shown);
    }

    public boolean isShown() {
        return shown;
    }

    /** Shows or hides the menu bar for a while (a view mode) without changing whether it is shown. */
    public void setVisibleFlag(boolean visible) {
        setVisible(visible);
    }

    public void dispose() {
        removeAll();
        items.clear();
        application = null;
    }
}
