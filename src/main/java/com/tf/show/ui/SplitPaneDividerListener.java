/*
 * Reacts to the end of a divider drag in a ShowSplitPane's outer or inner split pane, reading and
 * writing the owner's divider state through static accessors. An outer drag either snaps the
 * divider to 0 or saves its new place; an inner drag passes the height left below the divider to
 * collapseTo. Afterwards the owner view's notes button is set to match.
 */
package com.tf.show.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

class SplitPaneDividerListener implements MouseListener, MouseMotionListener {
    private final ShowSplitPane owner;
    private int dividerStart;
    private boolean dragged;

    SplitPaneDividerListener(ShowSplitPane owner) {
        this.owner = owner;
        dividerStart = 0;
    }

    public void mouseClicked(MouseEvent arg0) {
    }

    public void mousePressed(MouseEvent arg0) {
        // The location at press time is what setRestoreDivider receives if the drag then snaps the
        // outer pane shut.
        dividerStart = ((JSplitPane)((BasicSplitPaneDivider) arg0.getSource()).getParent()).getDividerLocation();
    }

    public void mouseReleased(MouseEvent arg0) {
        if (dragged) {
            JSplitPane split = (JSplitPane)((BasicSplitPaneDivider) arg0.getSource()).getParent();
            if(split == ShowSplitPane.getOuterSplit(owner)) {
                // Example: if getScaledInset(20) gives 24 and the divider is 6 wide, releasing at
                // 30 or less snaps the pane to 0.
                int dividerTrashhold = ShowSplitPane.getNavigationPane(owner).getScaledInset(20) +
                        ShowSplitPane.getOuterSplit(owner).getDividerSize();
                if(ShowSplitPane.getOuterSplit(owner).getDividerLocation() <= dividerTrashhold) {
                    ShowSplitPane.setRestoreDivider(owner, dividerStart);
                    ShowSplitPane.getOuterSplit(owner).setDividerLocation(0);
                } else {
                    // Otherwise the new place is saved, and an expanded navigation pane also takes
                    // the owner's divider height.
                    ShowSplitPane.setSavedDivider(owner, ShowSplitPane.getOuterSplit(owner).getDividerLocation());
                    if(ShowSplitPane.getNavigationPane(owner).getMode() == NavigationSplitPane.EXPANDED) {
                        ShowSplitPane.getNavigationPane(owner).setDividerHeight(ShowSplitPane.getDividerHeight(owner));
                    }
                }
            } else if(split == ShowSplitPane.getInnerSplit(owner)) {
                // Space left under the divider; e.g. height 600, location 500 and size 6 give 94.
                int dividerPosition = ShowSplitPane.getInnerSplit(owner).getHeight() -
                        ShowSplitPane.getInnerSplit(owner).getDividerLocation() - 
                        ShowSplitPane.getInnerSplit(owner).getDividerSize();
                // Within 2 pixels counts as closed; the current expanded height, if nonzero, is
                // first kept as the last expanded height.
                if(dividerPosition <= 2) {
                    dividerPosition = 0;
                    if(ShowSplitPane.getExpandedHeight(owner)!= 0) {
                        ShowSplitPane.setLastExpandedHeight(owner, ShowSplitPane.getExpandedHeight(owner));
                    }
                }
                ShowSplitPane.collapseTo(owner, dividerPosition);
            }
            
			// The button goes up when notes are shown but the inner pane is closed, and down when
			// notes are hidden but the pane is open; otherwise it is left as is.
			if (ShowSplitPane.getOwnerView(owner).isNotesShown()) {
			// Show Notes Panel
				if( ShowSplitPane.getInnerSplit(owner).getDividerLocation()==0 ||
					ShowSplitPane.getExpandedHeight(owner) <= 0)
				{
				// set the notes button to "up"
					ShowSplitPane.getOwnerView(owner).setNotesButtonDown(false);
				}
				
			} else {
			// Show Image panel
				if (ShowSplitPane.getInnerSplit(owner).getDividerLocation() > 0 &&
					ShowSplitPane.getExpandedHeight(owner) > 0) {
					
				// set the notes button to "down"
					ShowSplitPane.getOwnerView(owner).setNotesButtonDown(true);
				}
			}
            
        }

        // Cleared on every release, so a press without a drag changes nothing.
        dragged = false;
    }

    public void mouseEntered(MouseEvent arg0) {
    }

    public void mouseExited(MouseEvent arg0) {
    }

    public void mouseDragged(MouseEvent arg0) {
        dragged = true;
    }

    public void mouseMoved(MouseEvent arg0) {
    }
}
