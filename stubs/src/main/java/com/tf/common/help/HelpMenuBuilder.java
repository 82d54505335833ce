// Stand-in for the platform library's help menu: the application's help actions, found by name in its action map.
package com.tf.common.help;

import com.tf.common.control.TFMenu;
import com.tf.common.swing.TFUIManager;
import javax.swing.Action;
import javax.swing.ActionMap;

public class HelpMenuBuilder {
    /** Action-map names of the help commands, in menu order; null marks a separator. */
    static final String[] ACTIONS = {"HELP_TOPICS", null, "RELEASE_NOTE", "TECHNICAL_SUPPORT", "SEND_FEEDBACK",
        "REGISTER_CUSTOMER", "REGISTER_PRODUCT", "UPDATE", "VISIT_WEBSITE", null, "ABOUT"};
    private final Object application;

    /** application: the host whose getActionMap() holds the help actions under the names above. */
    public HelpMenuBuilder(int product, Object application) {
        this.application = application;
    }

    public TFMenu createMenu() {
        TFMenu menu = new TFMenu(TFUIManager.getString("IDS_MENU_HELP"));
        boolean separate = false;
        for (String name : ACTIONS) {
            Action a = name == null ? null : getAction(application, name);
            if (name == null) {
                separate = menu.getMenuComponentCount() > 0;
            } else if (a != null) {
                if (separate) {
                    menu.addSeparator();
                    separate = false;
                }
                menu.add(a);
            }
        }
        return menu;
    }

    static Action getAction(Object application, String name) {
        try {
            Object map = application.getClass().getMethod("getActionMap").invoke(application);
            Action a = map instanceof ActionMap ? ((ActionMap) map).get(name) : null;
            if (a == null) {
                System.err.println("help: no action " + name);
            }
            return a;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no action map on " + application, e);
        }
    }
}
