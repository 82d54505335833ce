package com.tf.show.documentview.slides;

import com.tf.common.control.ContextPopup;
import com.tf.show.common.OverlayControl;

public class OverlayVisibility implements OverlayControl {

    private ContextPopup panel;

    /**
     * 생성자.
     * 
     * @param panel ContextPopup
     */
    public OverlayVisibility(ContextPopup panel) {
        this.panel = panel;
    }

    /**
     * @see com.tf.show.common.OverlayControl#attach()
     */
    public void attach() {
        // After detach, both attach and execute do nothing, since the panel reference is gone.
        if (panel != null) {
            panel.setVisible(false);
        }
    }

    /**
     * @see com.tf.show.common.OverlayControl#execute()
     */
    public void execute() {
        if (panel != null) {
            panel.setVisible(true);
            // Repainted after becoming visible so its contents are drawn at once.
            panel.repaint();
        }
    }

    /**
     * @see com.tf.show.common.OverlayControl#detach()
     */
    public void detach() {
        // Drops the reference only; the panel keeps whatever visibility it had.
        panel = null;
    }
}
