/*
 * Menu action that applies the scheme selected in a ColorSchemePane's list. Its mode picks both
 * the label and the target: mode 4 sends the scheme to applySchemeToSlides, and any other mode
 * sends it to applySchemeToDocument.
 */
package com.tf.show.ui.taskpane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ApplyAllAction extends AbstractAction {

    private final ColorSchemePane owner;
    private int mode;

    public ApplyAllAction(ColorSchemePane owner, int mode) {
        this.owner = owner;
        setMode(mode);

    }

    /**
     * Changing the mode also renames the action, so menus bound to it show the new text.
     */
    public void setMode(int mode) {
        this.mode = mode;
        updateName();
    }

    private void updateName() {
        switch (mode) {            
            case 4:
                putValue(NAME, UiUtils.getString("IDS_TASK_COLORSCHEME_ACTION_APPLYALLMASTERS"));
                break;
            default:
                putValue(NAME, UiUtils.getString("IDS_TASK_COLORSCHEME_ACTION_APPLYALLSLIDES"));
                break;
        }
    }

    public void actionPerformed(ActionEvent e) {
        // A selection is required here: with none, getSelectedItem gives null and the next call
        // fails.
        ColorSchemeThumbnail schemeThumbnail = (ColorSchemeThumbnail) ColorSchemePane.getSchemeList(owner).getSelectedItem();
        switch (mode) {            
            case 4:
                ColorSchemePane.applySchemeToSlides(owner, schemeThumbnail.getColorScheme());
                break;
            default:
                ColorSchemePane.applySchemeToDocument(owner, schemeThumbnail.getColorScheme());
                break;
        }
        // Resyncs the list with the scheme the host now reports as current.
        ColorSchemePane.selectItem(owner, ColorSchemePane.getHost(owner).getCurrentColorScheme());
    }
}
