// Stand-in for the web desktop that hosts the editor: loads the presentation plug-in by name, opens the file given and shows its window (--applet: the applet in a plain frame, as a page would).
package com.tf.common.host;

import com.tf.common.api.WebtopApplication;
import com.tf.common.manager.EnvironmentManager;
import com.tf.showviewer.ShowViewerManager;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class WebtopHost {
    /** Usage: [--applet] [file.ppt] */
    public static void main(String[] args) throws Exception {
        boolean applet = args.length > 0 && args[0].equals("--applet");
        String file = args.length > (applet ? 1 : 0) ? new File(args[args.length - 1]).getAbsolutePath() : null;
        EnvironmentManager.setApplet(applet);
        SwingUtilities.invokeAndWait(() -> {
            WebtopApplication app;
            try {
                app = (WebtopApplication) Class.forName("com.tf.show.WebtopPresentation").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load the presentation editor", e);
            }
            if (file != null) {
                app.open(file);
            }
            if (applet) {
                showPage((JApplet) ShowViewerManager.getInstance().getApplications().getLast());
            } else {
                app.updateIcon();
                app.getWindow().setVisible(true);
            }
            // as the desktop does at start: the editor offers the backups a crash left behind
            Object editor = applet ? ShowViewerManager.getInstance().getApplications().getLast() : app.getWindow();
            SwingUtilities.invokeLater(() -> {
                try {
                    editor.getClass().getMethod("hasChanges").invoke(editor);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot offer the backups", e);
                }
            });
        });
    }

    /** The page: a plain frame holding the applet, which it starts and, when closed, stops and destroys. */
    private static void showPage(JApplet applet) {
        JFrame page = new JFrame(applet.getClass().getSimpleName());
        page.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        page.getContentPane().add(applet, BorderLayout.CENTER);
        page.setBounds(applet.getBounds());
        page.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
            }
        });
        applet.init();
        applet.start();
        page.setVisible(true);
    }
}
