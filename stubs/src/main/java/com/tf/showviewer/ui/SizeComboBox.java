// Stand-in for the platform viewer, the zoom box of the tool bar: zooms the active document view.
package com.tf.showviewer.ui;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;

public class SizeComboBox extends com.tf.common.control.TFComboBox {
    private static final String[] SIZES = {"25%", "33%", "50%", "66%", "75%", "100%", "150%", "200%", "300%", "400%"};
    protected IShowApplication application;
    protected DocumentViewBase documentView;
    private boolean showing;

    public SizeComboBox(IShowApplication application) {
        super();
        this.application = application;
        for (String s : SIZES) {
            addItem(s);
        }
        setEditable(true);
        setPrototypeItem("400%");
        addEditorListeners();
        addActionListener(e -> {
            if (!showing) {
                applyScale(e.getSource() == this ? getSelectedItem() : e.getActionCommand());
            }
        });
    }

    /** Selects the whole text when the box's editor gets the focus. */
    protected void addEditorListeners() {
        getEditor().getEditorComponent().addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent e) {
                getEditor().selectAll();
            }
        });
    }

    /** Zooms the view to the size typed or picked ("150%" or "150"). */
    private void applyScale(Object item) {
        try {
            int s = Integer.parseInt(String.valueOf(item).replace("%", "").trim());
            if (documentView != null && s > 0) {
                documentView.setScale(s);
            }
        } catch (NumberFormatException ex) {
            showScale();
        }
        restoreEditorFocus();
    }

    /** Shows the zoom of the view without applying it. */
    void showScale() {
        showing = true;
        setSelectedItem(documentView == null ? "" : documentView.getScale() + "%");
        showing = false;
    }

    protected void restoreEditorFocus() {
        if (documentView != null) {
            documentView.requestFocus();
        }
    }
}
