// Stand-in for the platform library's clip-art gallery: the pictures of a local folder (tf.clipart.dir), one of which is inserted.
package com.tf.xcom.clipart;

import com.tf.common.manager.ConfigManager;
import com.tf.xcom.clipart.event.ClipArtAdapter;
import com.tf.xcom.clipart.event.ClipArtEvent;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ClipartGallery {
    private static final String IMAGE_FILES = ".*\\.(png|jpe?g|gif|bmp|wmf|emf)$";

    private static File getFolder() {
        return new File(System.getProperty("tf.clipart.dir", new File(ConfigManager.getHome(), "clipart").getPath()));
    }

    /**
     * Shows the gallery; Insert (or a double-click) hands the chosen picture to the listener and,
     * with closeOnInsert, closes the gallery.
     */
    public static void showDialog(Frame owner, boolean modal, ClipArtAdapter listener, boolean closeOnInsert) {
        File[] files = getFolder().listFiles((d, n) -> n.toLowerCase(Locale.ROOT).matches(IMAGE_FILES));
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        JDialog dialog = new JDialog(owner, "Clip Art", modal);
        JList<File> list = new JList<>(files);
        list.setCellRenderer(new DefaultListCellRenderer() {
            public java.awt.Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean sel, boolean focus) {
                super.getListCellRendererComponent(l, ((File) value).getName(), index, sel, focus);
                Image img = new ImageIcon(((File) value).getPath()).getImage();
                if (img.getWidth(null) > 0) {
                    setIcon(new ImageIcon(img.getScaledInstance(48, 48, Image.SCALE_SMOOTH)));
                }
                return this;
            }
        });
        JButton insert = new JButton("Insert");
        Runnable doInsert = () -> {
            File f = list.getSelectedValue();
            if (f == null) {
                return;
            }
            try {
                String name = f.getName();
                listener.clipArtInserted(new ClipArtEvent(dialog, Files.readAllBytes(f.toPath()),
                        name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)));
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(dialog, ex.getMessage());
                return;
            }
            if (closeOnInsert) {
                dialog.dispose();
            }
        };
        insert.addActionListener(e -> doInsert.run());
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    doInsert.run();
                }
            }
        });
        JButton close = new JButton("Close");
        close.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel();
        buttons.add(insert);
        buttons.add(close);
        dialog.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(360, 420);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }
}
