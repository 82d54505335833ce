/*
 * Check-box menu action that switches ColorSchemeThumbnail's slide mode through a class-wide call.
 * It then rebuilds the renderers of the owner's scheme list so the thumbnails redraw in the new
 * mode.
 */
package com.tf.show.ui.taskpane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

class LargePreviewAction extends AbstractAction {

    private final ColorSchemePane owner;

    public LargePreviewAction(ColorSchemePane owner) {
        super(UiUtils.getString("IDS_TASK_COLORSCHEME_ACTION_LARGEPREVIEW"));
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ae) {
        // Events from any other source are ignored, so only a JCheckBoxMenuItem can toggle the
        // mode.
        if (ae.getSource() instanceof JCheckBoxMenuItem) {
            if (((JCheckBoxMenuItem) ae.getSource()).getState()) {
                ColorSchemeThumbnail.setSlideMode(true);
            } else {
                ColorSchemeThumbnail.setSlideMode(false);
            }
            ColorSchemePane.getSchemeList(owner).refreshUi();
        }
    }
}
