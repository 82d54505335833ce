// Stand-in for the platform library's applet window helpers: a small busy window over the editor while it saves.
package com.tf.common.control.impl;

import java.awt.Component;
import java.awt.Window;
import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class AppletFileDialogFactory {
    public static Window createWaitWindow(Component owner) {
        JWindow w = new JWindow(owner instanceof Window ? (Window) owner : owner == null ? null : SwingUtilities.getWindowAncestor(owner));
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        bar.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        w.add(bar);
        w.pack();
        w.setLocationRelativeTo(owner);
        w.setVisible(true);
        return w;
    }

    public static Window createOwnerWindow(Component owner) {
        return createWaitWindow(owner);
    }
}
