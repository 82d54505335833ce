package com.tf.show.ui;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;

/**
 * The navigation pane left of the slide editor: the slide list above the outline. Its mode shows
 * the slide panel alone, the outline panel alone, or both (EXPANDED), the slide list then
 * dividerHeight high.
 */
public class NavigationSplitPane extends JSplitPane {

    public static final int SLIDE_PANEL = 0;
    public static final int OUTLINE_PANEL = 1;
    public static final int EXPANDED = 2;

    /** The width of the pane before the user drags its divider. */
    public static final int DEFAULT_WIDTH = 160;

    private final Component slidePanel;
    private final Component outlinePanel;
    private final int defaultDividerSize;
    private int mode;
    private int dividerHeight;

    public NavigationSplitPane(Component slidePanel, Component outlinePanel) {
        super(VERTICAL_SPLIT, slidePanel, outlinePanel);
        this.slidePanel = slidePanel;
        this.outlinePanel = outlinePanel;
        defaultDividerSize = getDividerSize();
        setBorder(BorderFactory.createEmptyBorder());
        setMode(SLIDE_PANEL);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        slidePanel.setVisible(mode != OUTLINE_PANEL);
        outlinePanel.setVisible(mode != SLIDE_PANEL);
        setDividerSize(mode == EXPANDED ? defaultDividerSize : 0);
        if (mode == EXPANDED) {
            setDividerLocation(dividerHeight);
        }
        revalidate();
    }

    /**
     * The height of the slide list while both panels show.
     */
    public void setDividerHeight(int height) {
        dividerHeight = height;
        if (mode == EXPANDED) {
            setDividerLocation(height);
        }
    }

    /**
     * An inset in pixels of a 96 dpi screen, scaled to this screen: 20 gives 30 at 144 dpi.
     */
    public int getScaledInset(int inset) {
        return inset * Toolkit.getDefaultToolkit().getScreenResolution() / 96;
    }
}
