package com.tf.show.ui;

import com.tf.common.control.TFComboBox;
import com.tf.show.ShowAppHost;
import com.tf.show.text.FontNameAction;
import com.tf.show.uistate.SelectionBorderState;
import com.tf.showviewer.ui.TextFormat;
import com.tf.showviewer.ui.ViewerToolBar;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;

/**
 * The formatting tool bar: the font name (141) and size (142) boxes, bold, italic and underline
 * (143-145), the alignments (83-85), bullets (146), promote and demote (149, 150) and grow and
 * shrink font (147, 148). Its controls are enabled by command code.
 */
public class FormatToolbar extends ViewerToolBar implements ActionListener {

    private static final int[][] BUTTON_GROUPS = {{143, 144, 145}, {83, 84, 85}, {146, 149, 150, 147, 148}};

    // Set in createButtons, which the super constructor calls before field initializers run.
    private Map controls;
    private TFComboBox fontNameBox;
    private FontSizeComboBox fontSizeBox;
    private boolean updating;

    public FormatToolbar(ShowAppHost host) {
        super(host);
    }

    protected void createButtons() {
        controls = new HashMap();
        fontNameBox = new TFComboBox();
        fontNameBox.setModel(new DefaultComboBoxModel(
                GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
        fontNameBox.setPrototypeItem("Times New Roman");
        fontNameBox.setFocusable(false);
        fontNameBox.setEditable(true);
        fontNameBox.addActionListener(this);
        addControl(141, fontNameBox);
        fontSizeBox = new FontSizeComboBox((ShowAppHost) appHost);
        addControl(142, fontSizeBox);
        for (int i = 0; i < BUTTON_GROUPS.length; i++) {
            addSeparator();
            for (int j = 0; j < BUTTON_GROUPS[i].length; j++) {
                int code = BUTTON_GROUPS[i][j];
                if (hasButtonAction(code)) {
                    Component button = addButton(1, getButtonAction(code));
                    controls.put(Integer.valueOf(code), button);
                    if (i == 0 || code == 146) {
                        // A pressed toggle sets its state in the pane to the opposite of the selected
                        // text's before its action reads it (a key turns it itself): bold, italic,
                        // underline, bullets (82).
                        final int state = code == 146 ? 82 : code;
                        ((AbstractButton) button).addActionListener(e -> ((ShowAppHost) appHost).getSlideView()
                                .getToolbarState().setSelected(state, selectionState(state) != 1));
                    }
                }
            }
        }
        finishToolBar();
    }

    /** The selected text's bold, italic, underline or bullets (1 on), read now. */
    private int selectionState(int state) {
        TextFormat sel = ((SelectionBorderState) appHost.getUiStates().getState("RibbonCondition")).getSelection();
        return state == 143 ? sel.bold : state == 144 ? sel.italic : state == 145 ? sel.underline : sel.bullet;
    }

    private void addControl(int code, Component box) {
        box.setMaximumSize(box.getPreferredSize());
        add(box);
        controls.put(Integer.valueOf(code), box);
    }

    /**
     * A font picked or typed (the editor's event) in the name box is applied to the selected text;
     * a typed name that is not in the list puts the box back to the font it showed.
     */
    public void actionPerformed(ActionEvent e) {
        Object name = e.getSource() == fontNameBox ? fontNameBox.getSelectedItem() : e.getActionCommand();
        if (!updating && name != null && ((DefaultComboBoxModel) fontNameBox.getModel()).getIndexOf(name) < 0) {
            fontNameBox.getEditor().setItem(fontNameBox.getSelectedItem());
        } else if (!updating && name != null) {
            new FontNameAction(name.toString()).actionPerformed(e);
        }
    }

    /**
     * Shows the font of the selection; nothing is applied.
     */
    public void setFontName(String name) {
        updating = true;
        fontNameBox.setSelectedItem(name);
        updating = false;
    }

    /**
     * Shows the size of the selection; a size not read (-2: nothing with text selected) shows empty, as
     * the name does.
     */
    public void setFontSize(String size) {
        fontSizeBox.setSizeValue(size.startsWith("-") ? "" : size);
    }

    /**
     * Whether the control of the command is enabled; false for a command the bar lacks.
     */
    public boolean isEnabled(int code) {
        Component c = (Component) controls.get(Integer.valueOf(code));
        return c != null && c.isEnabled();
    }

    public void setEnabled(int code, boolean enabled) {
        Component c = (Component) controls.get(Integer.valueOf(code));
        if (c != null) {
            c.setEnabled(enabled);
        }
    }

    public void release() {
        fontSizeBox.detach();
        controls.clear();
        super.release();
    }
}
