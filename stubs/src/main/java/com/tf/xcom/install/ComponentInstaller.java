// Stand-in for the platform library's component installer: shows an add-on component (a window, or a panel in a dialog) over its owner.
package com.tf.xcom.install;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;

public class ComponentInstaller {
    public static void install(Component component, Frame owner) {
        if (component instanceof InstallListener) {
            ((InstallListener) component).onInstall();
        }
        Window window;
        if (component instanceof Window) {
            window = (Window) component;
        } else {
            JDialog dialog = new JDialog(owner);
            dialog.getContentPane().add(component);
            window = dialog;
        }
        if (window.getWidth() == 0) {
            window.pack();
        }
        window.setLocationRelativeTo(owner);
        window.setVisible(true);
    }
}
