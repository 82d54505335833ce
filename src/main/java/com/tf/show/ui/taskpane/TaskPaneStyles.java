package com.tf.show.ui.taskpane;

import com.tf.common.control.laf.TFTheme;
import com.tf.showviewer.util.AppLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Interface for constants used in the TaskPane components
 * 
 */
public interface TaskPaneStyles {

    // The background color of the task panes
    public static final Color backgroundColor = TFTheme.getColor(2);

    public static final Border lineBorder = BorderFactory.createLineBorder(Color.black);
    public static final Border paddingBorder = BorderFactory.createEmptyBorder(1, 5, 1, 5);

    public static final Border selectionBorder = BorderFactory.createLineBorder(AppLog.HIGHLIGHT_COLOR, 2);
    public static final Border thinSelectionBorder = BorderFactory.createLineBorder(AppLog.HIGHLIGHT_COLOR, 1);

    // Default font used for headings & labels
    public static final Font labelFont = new Font("SanSerif", Font.BOLD, 12);

    // Thumbnail sizes
    public static final Dimension thumbnailSize = new Dimension(72, 54);
    public static final Dimension largeThumbnailSize = new Dimension(144, 108);

    public static final int gridGap = 4;

    // Key codes
    public static final int keyCodeA = 90;
    public static final int keyCodeB = 89;
    public static final int keyCodeC = 91;
    public static final int keyCodeD = 113;
    public static final int keyCodeE = 114;

    // Scroll unit increment
    public static final int scrollUnit = 20;

    // Index meaning that no item is selected or hovered
    public static final int noIndex = -1;

    public static final int itemSpacing = 22;
}
