package com.tf.show.ui.taskpane;

import com.tf.show.ui.ShowDocumentPane;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A task pane showing its items in a list. The state is 0 while idle; the popup handler raises
 * it while it selects an item itself, and a window the pane opens (a preview) keeps the state it
 * set until the window closes.
 */
abstract class ListTaskPane extends TaskPanel implements TaskPaneStyles, TaskPaneListener {

    /** The class that loads the item icons; set on first use. */
    static Class resourceClass;

    protected final ShowDocumentPane host;
    private final JList list = new JList();
    private int state;
    private int savedState;

    ListTaskPane(ShowDocumentPane host) {
        this.host = host;
        setBackground(backgroundColor);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scroll = new JScrollPane(list);
        scroll.setBorder(lineBorder);
        add(scroll, BorderLayout.CENTER);
    }

    /**
     * Watches a window the pane opened: until it closes, the state is the given one.
     */
    void watchWindow(Window window, int busyState) {
        savedState = state;
        state = busyState;
        window.addWindowListener(new WindowCloseHandler(this));
    }

    /**
     * Called when the window watched closes, before the state is restored.
     */
    protected abstract void cleanup();

    static JList getList(ListTaskPane pane) {
        return pane.list;
    }

    static int getState(ListTaskPane pane) {
        return pane.state;
    }

    static void setState(ListTaskPane pane, int state) {
        pane.state = state;
    }

    static void cleanup(ListTaskPane pane) {
        pane.cleanup();
    }

    static void restoreState(ListTaskPane pane) {
        pane.state = pane.savedState;
    }
}
