// Stand-in for the platform viewer, the main tool bar of an application: buttons bound to the command actions, a zoom box.
package com.tf.showviewer.ui;

import com.tf.common.control.TFToolButton;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;

public class ViewerToolBar extends com.tf.common.control.TFToolBar {
    protected IShowApplication appHost;
    protected SizeComboBox searchField;

    public ViewerToolBar(IShowApplication appHost) {
        this.appHost = appHost;
        setFloatable(false);
        createButtons();
    }

    /** New, open, save and print. */
    protected void createButtons() {
        for (int code : new int[] {0, 1, 3, 6}) {
            if (hasButtonAction(code)) {
                addButton(1, getButtonAction(code));
            }
        }
        finishToolBar();
    }

    public boolean hasButtonAction(int code) {
        return getButtonAction(code) != null;
    }

    public Action getButtonAction(int code) {
        return appHost == null ? null : appHost.getAction2(code);
    }

    /** A button for the action; style 1 shows the icon alone when the action has one. */
    public Component addButton(int style, Action action) {
        TFToolButton b = new TFToolButton();
        b.setAction(action);
        b.setFocusable(false);
        if (style == 1 && action.getValue(Action.SMALL_ICON) instanceof Icon) {
            b.setHideActionText(true);
        }
        b.addActionListener(e -> {
            if (action.getValue(Action.SELECTED_KEY) == null) {
                b.setSelected(false);
            }
        });
        add(b);
        return b;
    }

    public void finishToolBar() {
        add(Box.createHorizontalGlue());
        refresh();
    }

    /** Lays the buttons out and paints them again (their enabling follows their actions). */
    public void refresh() {
        revalidate();
        repaint();
    }

    /** Shows the state of the active view (its zoom). */
    public void refreshState() {
        updateFor(getActiveView());
        repaint();
    }

    /** The zoom box follows a view a mode shows (the slide editor, the sorter, the notes page) unless another such view is active; panes beside the slide leave it. */
    public void updateFor(DocumentViewBase view) {
        DocumentViewBase active = getActiveView();
        if (searchField != null && isModeView(view) && (view == active || !isModeView(active))) {
            searchField.documentView = view;
            searchField.showScale();
        }
    }

    private DocumentViewBase getActiveView() {
        return appHost == null || appHost.getDocumentView() == null ? null : appHost.getDocumentView().getActiveView();
    }

    private static boolean isModeView(DocumentViewBase v) {
        return v != null && (v.isEditorView() || v.isSorterView() || v.isNotesView());
    }

    public void release() {
        removeAll();
        searchField = null;
        appHost = null;
    }
}
