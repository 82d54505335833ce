package com.tf.show.ui;

import com.tf.showviewer.ui.ViewerSplitPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Acts as its own layout manager, so children are placed only by the rules in layoutContainer, not
 * by their preferred sizes.
 */
class SplitPaneLayout extends ViewerSplitPane implements LayoutManager {
    private final ShowSplitPane owner;

    public SplitPaneLayout(ShowSplitPane _owner, int newOrientation) {
        super(_owner, newOrientation);
        owner = _owner;
        // Installed here, after the owner is stored, so the UI delegate's own layout is replaced.
        setLayout(this);
    }

    /* (non-Javadoc)
     * @see java.awt.LayoutManager#addLayoutComponent(java.lang.String, java.awt.Component)
     */
    public void addLayoutComponent(String arg0, Component arg1) {
    }

    /* (non-Javadoc)
     * @see java.awt.LayoutManager#removeLayoutComponent(java.awt.Component)
     */
    public void removeLayoutComponent(Component arg0) {
    }

    /* (non-Javadoc)
     * @see java.awt.LayoutManager#preferredLayoutSize(java.awt.Container)
     */
    public Dimension preferredLayoutSize(Container arg0) {
        // Preferred and minimum sizes are reported as zero, leaving the pane's size wholly to its
        // parent.
        return new Dimension();
    }

    /* (non-Javadoc)
     * @see java.awt.LayoutManager#minimumLayoutSize(java.awt.Container)
     */
    public Dimension minimumLayoutSize(Container arg0) {
        return new Dimension();
    }

    /* (non-Javadoc)
     * @see java.awt.LayoutManager#layoutContainer(java.awt.Container)
     */
    public void layoutContainer(Container arg0) {
    	// Both components must be set before layout runs, since each one is resized directly.
    	Dimension size = arg0.getSize();
        BasicSplitPaneDivider div = ((BasicSplitPaneUI) getUI()).getDivider();
        int location = getDividerLocation();
        Component leftC = null;
        Component rightC = null;
        // Worked example: width 800, divider 5, location 200 gives left 0..200, divider 200..205,
        // and right from 205 with width 595.
        if (getOrientation() == HORIZONTAL_SPLIT) {
            leftC = getLeftComponent();
            rightC = getRightComponent();

            // Component on left fills area from top to location.
            leftC.setBounds(0, 0, location, size.height);

            // Right fills from divider to right.
            rightC.setBounds(location + getDividerSize(), 0,
                size.width - getDividerSize() - location, size.height);

            // Set divider location.
            div.setBounds(location, 0, getDividerSize(), size.height);
        } else if (getOrientation() == VERTICAL_SPLIT) {
        	// The vertical split ignores the divider location. The bottom gets exactly the
        	// expanded notes height at the bottom edge; with height 600, divider 5 and notes 100,
        	// top is 495 high, the divider sits at y 495 and bottom at y 500. A notes height of 0
        	// puts the divider at the bottom edge.
        	int notesHeight = ShowSplitPane.getExpandedHeight(owner);
            Component topC = getTopComponent();
            Component bottomC = getBottomComponent();

            // Top component fills the area above the divider.
            topC.setBounds(0, 0, size.width, size.height - getDividerSize() - notesHeight);

            // Bottom component takes the notes height at the bottom.
            bottomC.setBounds(0, size.height - notesHeight, size.width, notesHeight);

            // Set divider location.
            div.setBounds(0, size.height - notesHeight - getDividerSize(), size.width, getDividerSize());
        }
    }
}
