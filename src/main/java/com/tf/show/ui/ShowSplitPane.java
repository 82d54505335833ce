package com.tf.show.ui;

import com.tf.show.documentview.editor.SlideEditorContainer;
import com.tf.show.documentview.noteinput.NoteInputPane;
import com.tf.show.documentview.outline.OutlineHost;
import com.tf.show.documentview.slides.SlideHost;
import com.tf.showviewer.documentview.editor.DocumentEditor;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * The normal view: the navigation pane (slides above the outline) left of the slide editor, the notes
 * below the editor. The outer split's location is the navigation width; the notes are
 * expandedHeight high (0 hides them).
 */
public class ShowSplitPane extends JPanel {

    private static final int DEFAULT_NOTES_HEIGHT = 80;

    private final ShowDocumentPane owner;
    private final NavigationSplitPane navigator;
    private final JSplitPane outerSplit;
    private final SplitPaneLayout innerSplit;
    private int expandedHeight = DEFAULT_NOTES_HEIGHT;
    private int lastExpandedHeight = DEFAULT_NOTES_HEIGHT;
    private int savedDivider = NavigationSplitPane.DEFAULT_WIDTH;
    private int restoreDivider = NavigationSplitPane.DEFAULT_WIDTH;
    private int normalSplitState = NavigationSplitPane.EXPANDED;

    public ShowSplitPane(ShowDocumentPane owner) {
        super(new BorderLayout());
        this.owner = owner;
        // The editor comes first, so the pane has its active view once this is built.
        SlideEditorContainer editorView = new SlideEditorContainer(owner);
        navigator = new NavigationSplitPane(new SlideHost(owner), new OutlineHost(owner));
        innerSplit = new SplitPaneLayout(this, JSplitPane.VERTICAL_SPLIT);
        innerSplit.setTopComponent(editorView);
        innerSplit.setBottomComponent(new NoteInputPane(owner));
        innerSplit.setBorder(BorderFactory.createEmptyBorder());
        // Its layout follows the notes height, set when a drag ends; meanwhile a ghost divider moves.
        innerSplit.setContinuousLayout(false);
        outerSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, navigator, innerSplit);
        outerSplit.setBorder(BorderFactory.createEmptyBorder());
        outerSplit.setDividerLocation(savedDivider);
        // The normal view shows one slide of the list above the outline.
        navigator.setDividerHeight(getDividerHeight(this));
        navigator.setMode(normalSplitState);
        SplitPaneDividerListener listener = new SplitPaneDividerListener(this);
        JSplitPane[] splits = {outerSplit, innerSplit};
        for (int i = 0; i < splits.length; i++) {
            BasicSplitPaneDivider divider = ((BasicSplitPaneUI) splits[i].getUI()).getDivider();
            divider.addMouseListener(listener);
            divider.addMouseMotionListener(listener);
        }
        add(outerSplit, BorderLayout.CENTER);
    }

    /**
     * Puts the navigation pane back to the width last chosen, unless it is collapsed.
     */
    public void adjustDivider() {
        if (outerSplit.getDividerLocation() > 0) {
            outerSplit.setDividerLocation(savedDivider);
        // The normal view shows one slide of the list above the outline.
        navigator.setDividerHeight(getDividerHeight(this));
        navigator.setMode(normalSplitState);
        }
    }

    /**
     * Hides the navigation pane and the notes, remembering their sizes for restoreDivider.
     */
    public void collapse() {
        restoreDivider = outerSplit.getDividerLocation();
        if (expandedHeight != 0) {
            lastExpandedHeight = expandedHeight;
        }
        outerSplit.setDividerLocation(0);
        collapseTo(this, 0);
    }

    public void restoreDivider() {
        outerSplit.setDividerLocation(restoreDivider);
        collapseTo(this, lastExpandedHeight);
    }

    public void focusEditor() {
        DocumentEditor editor = owner.getEditor();
        if (editor != null) {
            editor.requestFocus();
        }
    }

    /** The navigation width chosen last. */
    public int getDividerPos() {
        return savedDivider;
    }

    public void setDividerPos(int location) {
        savedDivider = location;
        outerSplit.setDividerLocation(location);
    }

    /** The navigation width shown now. */
    public int getLeftWidth() {
        return outerSplit.getDividerLocation();
    }

    /**
     * Shows the slide panel, the outline panel or both (NavigationSplitPane modes).
     */
    public void setSplitState(int state) {
        navigator.setMode(state);
    }

    /**
     * The master view (4) lists the masters alone; leaving it shows the panels shown before.
     */
    public void setViewMode(int mode) {
        if (mode == 4) {
            normalSplitState = navigator.getMode();
            navigator.setMode(NavigationSplitPane.SLIDE_PANEL);
        } else {
            navigator.setMode(normalSplitState);
        }
    }

    /**
     * The notes keep no room in the master view (4); other modes show them as high as before.
     */
    public void updateSizes(int mode) {
        if (mode == 4) {
            collapseTo(this, 0);
        } else if (expandedHeight == 0) {
            collapseTo(this, lastExpandedHeight);
        }
    }

    // Package access for the divider listener and the layout of the inner split.

    static JSplitPane getOuterSplit(ShowSplitPane pane) {
        return pane.outerSplit;
    }

    static JSplitPane getInnerSplit(ShowSplitPane pane) {
        return pane.innerSplit;
    }

    static NavigationSplitPane getNavigationPane(ShowSplitPane pane) {
        return pane.navigator;
    }

    static ShowDocumentPane getOwnerView(ShowSplitPane pane) {
        return pane.owner;
    }

    static int getExpandedHeight(ShowSplitPane pane) {
        return pane.expandedHeight;
    }

    static void setLastExpandedHeight(ShowSplitPane pane, int height) {
        pane.lastExpandedHeight = height;
    }

    /**
     * Gives the notes the height (0 hides them) and lays the editor and notes out again.
     */
    static void collapseTo(ShowSplitPane pane, int height) {
        pane.expandedHeight = height;
        pane.innerSplit.revalidate();
        pane.innerSplit.repaint();
    }

    static void setRestoreDivider(ShowSplitPane pane, int location) {
        pane.restoreDivider = location;
    }

    static void setSavedDivider(ShowSplitPane pane, int location) {
        pane.savedDivider = location;
    }

    /**
     * The height of the slide list in the expanded navigation pane: one 4:3 slide of its width.
     */
    static int getDividerHeight(ShowSplitPane pane) {
        return pane.outerSplit.getDividerLocation() * 3 / 4;
    }
}
