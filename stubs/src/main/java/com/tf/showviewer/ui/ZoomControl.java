// Stand-in for the platform viewer, the zoom buttons of the notes page view.
package com.tf.showviewer.ui;

import com.tf.showviewer.action.ShowActionMap;
import com.tf.showviewer.documentview.DocumentViewBase;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** Zooms the document view beside it (in the same parent) in or out. */
public class ZoomControl extends JPanel {
    public ZoomControl(ShowActionMap actions) {
        super(new GridLayout(2, 1));
        add(button("+", true));
        add(button("-", false));
    }

    private JButton button(String text, boolean in) {
        JButton b = new JButton(text);
        b.setMargin(new java.awt.Insets(0, 0, 0, 0));
        b.setFocusable(false);
        b.addActionListener(e -> {
            DocumentViewBase v = view();
            if (v != null && in) {
                v.zoomIn();
            } else if (v != null) {
                v.zoomOut();
            }
        });
        return b;
    }

    private DocumentViewBase view() {
        for (Component c : getParent() == null ? new Component[0] : getParent().getComponents()) {
            if (c instanceof DocumentViewBase) {
                return (DocumentViewBase) c;
            }
        }
        return null;
    }
}
