/*
 * A Swing list UI for a ListPanel that places a small drop-down button over the list's current
 * cell and opens a ContextPopup just below that button. installUI runs the BasicListUI setup
 * first. installDropDown then creates the button, takes the popup from the ListPanel, hooks up the
 * button and popup handlers, and sets the cell renderer. refreshSelection is the redraw path: it
 * resets the borders, marks the selected and current cells, and moves the button onto the current
 * cell. locationToIndex returns -1 for empty space in the list.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.control.ContextPopup;
import com.tf.common.swing.TFUIManager;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.basic.BasicListUI;

/**
 * Implementation detail. This UI is used with a <code>ListPanel</code> object.
 */
public class DropDownListUI extends BasicListUI implements TaskPaneStyles {
    
    int pressedIndex = -1;

    /**
     * Added as a child of the list, so it is drawn over the cells; clearBorders hides it and
     * positionDropDownButton moves it.
     */
    private JButton dropDownButton;
    /** The popup menu that displays options. */
    private ContextPopup popupMenu;

    /**
     * Kept in a field so uninstallListeners removes the same instance that installListeners added.
     */
    private ListMouseHandler mouseHandler;
    
    public void installUI(JComponent list) {
        super.installUI(list);
        
        installDropDown();
    }
    
    protected void installListeners() {
        // super.installListeners is not called, so this handler takes the place of the mouse
        // listener BasicListUI would install.
        mouseHandler = new ListMouseHandler(this, null);
        list.addMouseListener(mouseHandler);
        list.addMouseMotionListener(mouseHandler);

        // These are the inherited BasicListUI fields, so super.uninstallListeners can find and
        // detach them.
        focusListener = createFocusListener();
        propertyChangeListener = createPropertyChangeListener();
        listSelectionListener = createListSelectionListener();
        listDataListener = createListDataListener();

        list.addFocusListener(focusListener);
        list.addPropertyChangeListener(propertyChangeListener);

        ListModel model = list.getModel();
        if (model!= null) {
            model.addListDataListener(listDataListener);
        }

        ListSelectionModel selectionModel = list.getSelectionModel();
        if (selectionModel!= null) {
            selectionModel.addListSelectionListener(listSelectionListener);
        }
    }

    protected void uninstallListeners() {
        super.uninstallListeners();
        list.removeMouseListener(mouseHandler);
        list.removeMouseMotionListener(mouseHandler);
        mouseHandler = null;
    }

    private void installDropDown() {

        createDropDownButton();
        // The cast means this UI can only be installed on a ListPanel. The popup has to be set
        // here, before the popup listener is added below.
        setPopupMenu(((ListPanel)list).getPopupListener());
        
        ListUiMouseHandler listUiMouseHandler = new ListUiMouseHandler(this);
        PopupStateListener popupStateListener = new PopupStateListener(this, null);
        
        dropDownButton.addMouseListener(listUiMouseHandler);
        popupMenu.addPopupMenuListener(popupStateListener);

        installRenderer();
    }

    /**
     * Order matters: clearBorders hides the button and resets every border, then
     * highlightCurrentItem may show the button again on the current cell.
     */
    public void refreshSelection(){
        clearBorders();
        highlightCurrentItem();
        list.repaint();
    }
    
    public void installRenderer() {
        list.setCellRenderer(new TaskItemRenderer(null));
    }
    
    public void createDropDownButton(){
        dropDownButton = TFUIManager.createDropDownButton();
        list.add(dropDownButton);
    }

    public ContextPopup getPopupMenu() {
        if (popupMenu == null) {
            popupMenu = new ContextPopup();
        }
        return popupMenu;
    }

    public void setPopupMenu(ContextPopup popupMenu) {
        this.popupMenu = popupMenu;
    }
    
    public void showPopup(){
        
        int x = 0;
        int y = 0;
        
        Rectangle buttonRect = dropDownButton.getBounds();
        Rectangle popupRect = new Rectangle(popupMenu.getPreferredSize());
        
        // Example: a 20x24 button and a popup 150 wide give x = -130 and y = 24, so the popup's
        // right edge lines up with the button's and its top sits at the button's bottom.
        x = buttonRect.width - popupRect.width;
        y = buttonRect.height;
        
        popupMenu.show(dropDownButton, x, y);
    }
    
    private void clearBorders(){
        ListModel model = list.getModel();
        if (model == null || model.getSize() < 1) {
            return;
        }
        int size = model.getSize();
        Object item;
        // Every model element must be a TaskPanel, or the cast throws ClassCastException.
        for (int i = 0; i < size; i++){
            item = model.getElementAt(i);            
            ((TaskPanel)item).setBorder(null);
            dropDownButton.setVisible(false);
        }
        // Only the selected index gets the full selectionBorder; -1, meaning no selection, leaves
        // all borders null.
        int currentItem = list.getSelectedIndex();
        if ( currentItem >= 0 && currentItem < size ) {
            item = model.getElementAt(currentItem);
            ((TaskPanel)item).setBorder(selectionBorder);
        }
        
    }
    
    private void highlightCurrentItem() {
        
        ListModel model = list.getModel();
        if (model == null || model.getSize() < 1) {
            return;
        }
        
        // This current index can differ from the selected index. A border set by clearBorders is
        // kept, so only a current cell that is not selected gets the thin border.
        int currentItem = ((ListPanel)list).getCurrentIndex();
        int size = model.getSize();
        Object item;
        if ( currentItem >= 0 && currentItem < size){
            item = model.getElementAt(currentItem);
            if( item instanceof TaskPanel) {
                if(((TaskPanel)item).getBorder() == null)
                    ((TaskPanel)item).setBorder(thinSelectionBorder);
                Rectangle bounds = list.getCellBounds(currentItem, currentItem);        
                positionDropDownButton(bounds);
                dropDownButton.setVisible(true);
            }
        }
    }

    private void positionDropDownButton(Rectangle bounds ) {
        Rectangle newBounds = dropDownButton.getBounds();

        if ( newBounds == null ){
            newBounds = new Rectangle();
        }
        // Example: a cell at (0, 40) sized 200x30 puts the button at x 178 and y 42, 20 wide and
        // 26 high, with a 2-pixel gap at the right, top and bottom.
        final int bufferWidth = 2; 
        // the button is 20 pixels wide and sits at the right edge of the cell
        newBounds.setBounds(bounds.x + bounds.width - 20 - bufferWidth , 
                            bounds.y + bufferWidth, 
                            20, 
                            bounds.height - (bufferWidth << 1));
        dropDownButton.setBounds( newBounds );
    }
    
    /**
     * First collects the TaskPanel children of rendererPane, then removes them in a second pass;
     * other children stay.
     */
    public void removeRenderers(){
        ArrayList<Component> cpnList = new ArrayList<Component>();
        
        Component[] comps = rendererPane.getComponents();
        if (comps != null){
            for (int i = 0; i < comps.length; i++){
                if (comps[i] != null && comps[i] instanceof TaskPanel) {
                    cpnList.add(comps[i]);
                }
            }
        }
        
        for (int i = 0; i < cpnList.size(); i++){
            rendererPane.remove((Component)cpnList.get(i));
        }
        
    }
    
    public int locationToIndex(JList list, Point location) {
        
        int rowCount = list.getModel().getSize();
        
        if ( rowCount <= 0 ){
            maybeUpdateLayoutState();
            return -1;
        }

        // The last row sets the limits. With that cell at (0, 100) sized 150x30, a point at y 140
        // lies below it and a point at (160, 110) lies to its right, and both give -1.
        Rectangle rect = getCellBounds(list, rowCount-1, rowCount-1);
        int top = rect.y;
        int bottom = top + rect.height;
        int right = rect.x + rect.width;
        
        if (!list.contains(location)){
            maybeUpdateLayoutState();
            return -1;
        }
        if (location.y > bottom) {
            maybeUpdateLayoutState();
            return -1;
        }
        
        if ( location.y > top && location.x > right){
            maybeUpdateLayoutState();
            return -1;
        }
        
        // Only points in the occupied area reach the base lookup, which would otherwise map empty
        // space to the nearest cell.
        return super.locationToIndex(list, location);
    }
    
    /**
     * Package access for the handler classes to the list this UI is installed on.
     */
    static JList getJList(DropDownListUI ui) {
        return ui.list;
    }
}
