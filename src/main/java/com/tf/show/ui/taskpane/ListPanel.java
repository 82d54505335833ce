/*
 * JList that wraps its items horizontally, allows single selection and draws through
 * DropDownListUI. It keeps its own current index and state apart from the JList selection model.
 * getSelectedItem reads the model at that stored index, while the mouse handlers read and set the
 * state.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.control.ContextPopup;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

public class ListPanel extends JList implements TaskPaneStyles {

    /**
     * Context popup given at construction; it may be null and is only handed out through
     * getPopupListener.
     */
    private ContextPopup popupListener = null;
    /**
     * Starts at -1 and changes only through setCurrentIndex.
     */
    private int selectedIndex;
    private int state;
    public static final int NO_INDEX = -1;
    public static final int SINGLE_SELECTION = 0;
    public static final int ALTERNATE_SELECTION = 1;

    public ListPanel() {
        this(null);
    }

    public ListPanel(ContextPopup listener) {
        popupListener = listener;
        configure();
    }

    private void configure() {
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setLayoutOrientation(JList.HORIZONTAL_WRAP);
        // A row count of -1 with HORIZONTAL_WRAP fits as many items per row as the width allows.
        setVisibleRowCount(-1);
        setUI(new DropDownListUI());
        selectedIndex = -1;
        state = SINGLE_SELECTION;
    }

    public void refreshUi() {
        ((DropDownListUI) getUI()).installRenderer();
    }

    public void restoreUi() {
        ((DropDownListUI) getUI()).refreshSelection();
    }

    /**
     * A null or empty collection leaves the list with a new, empty model rather than the old
     * items.
     */
    public void setItems(Collection items) {
        DefaultListModel listModel = new DefaultListModel();
        Object item;
        if (items != null && items.size() > 0) {
            Iterator iter = items.iterator();
            while (iter.hasNext()) {
                item = iter.next();
                listModel.addElement(item);
            }
        }
        ((DropDownListUI) getUI()).removeRenderers();
        
        setModel(listModel);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCurrentIndex() {
        return (selectedIndex);
    }

    public void setCurrentIndex(int index) {
        this.selectedIndex = index;
    }

    public Object getSelectedItem() {
        ListModel model = getModel();
        if (model == null || model.getSize() < 1) {
            return null;
        }
        
        // A stale index, for example 5 after setItems shrank the model to 3 items, yields null
        // instead of an exception.
        if (selectedIndex < 0 || selectedIndex >= model.getSize()) {
            return null;
        }

        return model.getElementAt(selectedIndex);
    }
    
    public ContextPopup getPopupListener() {
        return this.popupListener;
    }
}
