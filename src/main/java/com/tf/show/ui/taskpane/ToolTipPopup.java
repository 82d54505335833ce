package com.tf.show.ui.taskpane;

import com.tf.common.awt.ScreenUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;

/**
 * Instances of this class show Popups that contain tooltip windows used in conjunction with
 * {@link LayoutGallery}.
 */
class ToolTipPopup {

    private final LayoutGallery gallery;

    private JToolTip toolTip;

    private JPanel owner;

    private Dimension toolTipSize;

    private Timer hideTimer;

    private Popup popup;

    /**
     * Create a new ToolTipPopup.
     * 
     * @param gallery the owner of this ToolTipPopup object.
     * @param owner the actual user interface component that created this ToolTipPopup object.
     */
    ToolTipPopup(final LayoutGallery gallery, final JPanel owner) {
        this.gallery = gallery;
        this.owner = owner;
    }

    /**
     * Show a new tool tip window at a specified location.
     * 
     * @param toolTipString the string of the tool tip window.
     * @param location the location of the tool tip window.
     */
    public void showToolTip(String toolTipString, Point location) {
        // A fresh tooltip is created each time so its preferred size matches the new text.
        toolTip = owner.createToolTip();
        toolTip.setTipText(toolTipString);
        toolTipSize = toolTip.getPreferredSize();
        Point p = new Point(location);

        p.x = location.x;
        p.y = location.y;
        Dimension screenSize = ScreenUtils.getScreenSize();
        // A point right of the first screen is clamped against a second screen of the same width.
        // For example, with a width of 1920, x = 3800 and a tip 200 wide, x becomes 3640.
        if (p.x > screenSize.width) {
            if (p.x + toolTipSize.width > (screenSize.width * 2)) {
                p.x = (screenSize.width * 2) - toolTipSize.width;
            }
        } else {
            if (p.x + toolTipSize.width > screenSize.width) {
                p.x = screenSize.width - toolTipSize.width;
            }
        }

        // Only the bottom edge is clamped; a point above or left of the screen is left as given.
        if (p.y + toolTipSize.height > screenSize.height) {
            p.y = screenSize.height - toolTipSize.height;
        }

        // Any earlier popup is not hidden here, so callers hide it first or it stays open.
        popup = PopupFactory.getSharedInstance().getPopup(owner, toolTip, p.x,
                p.y);
        popup.show();
        // Stopping the previous timer keeps it from hiding this new tooltip early.
        if (hideTimer != null) {
            hideTimer.stop();
        }

        // The tooltip hides itself after 5000 ms. The timer is one-shot.
        hideTimer = new Timer(5000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (popup != null) {
                    hideToolTip();
                }
                hideTimer.stop();
            }
        });
        hideTimer.setRepeats(false);
        hideTimer.start();
    }

    /**
     * Hide a tool tip window.
     */
    public void hideToolTip() {
        if (popup != null) {
            popup.hide();
            popup = null;
        }
    }
}
