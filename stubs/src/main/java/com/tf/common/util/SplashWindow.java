// Stand-in for the platform library's about box: the product picture with its name, closed by a click or a key.
package com.tf.common.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class SplashWindow {
    public static void showAbout(Component owner, Image image, Color textColor, String productName) {
        Window parent = owner == null ? null : SwingUtilities.getWindowAncestor(owner);
        JDialog dialog = new JDialog(parent, productName, JDialog.ModalityType.APPLICATION_MODAL);
        dialog.setUndecorated(true);
        JComponent content = new JComponent() {
            protected void paintComponent(Graphics g) {
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, getWidth(), getHeight());
                if (image != null) {
                    g.drawImage(image, 0, 0, this);
                }
                g.setColor(textColor);
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
                g.drawString(productName, 20, getHeight() - 24);
            }
        };
        int w = image == null ? -1 : image.getWidth(null), h = image == null ? -1 : image.getHeight(null);
        content.setPreferredSize(new Dimension(w > 0 ? w : 400, h > 0 ? h : 300));
        content.setFocusable(true);
        content.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                dialog.dispose();
            }
        });
        content.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                dialog.dispose();
            }
        });
        dialog.setContentPane(content);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }
}
