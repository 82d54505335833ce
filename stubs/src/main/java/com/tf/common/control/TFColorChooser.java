// Stand-in for the platform library's colour chooser: an apply button showing the current colour and a palette popup; both run the colour action.
package com.tf.common.control;

import com.tf.common.swing.TFUIManager;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class TFColorChooser extends JPanel {
    private final JButton applyButton = new JButton();
    private final JPopupMenu popup = new JPopupMenu();
    private Action colorAction;
    private Color defaultColor = Color.BLACK, selectedColor, currentColor, initialColor;
    private boolean colorApplied;

    /** A palette of columns x rows colours: greys in the first row, hues across, light to dark down. */
    protected TFColorChooser(int columns, int rows) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        setOpaque(false);
        applyButton.setFocusable(false);
        applyButton.setIcon(new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                g.setColor(colorApplied && currentColor != null ? currentColor : c.getBackground());
                g.fillRect(x, y + 12, 16, 4);
                g.setColor(Color.GRAY);
                g.drawRect(x, y, 15, 15);
            }
            public int getIconWidth() { return 16; }
            public int getIconHeight() { return 16; }
        });
        applyButton.addActionListener(e -> choose(currentColor != null ? currentColor : getSelectedColor()));
        JButton arrow = TFUIManager.createDropDownButton();
        arrow.addActionListener(e -> popup.show(this, 0, getHeight()));
        add(applyButton);
        add(arrow);
        JPanel grid = new JPanel(new GridLayout(rows, columns, 1, 1));
        grid.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        int half = Math.max(1, rows / 2);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                float t = columns > 1 ? (float) c / (columns - 1) : 0f;
                Color col = r == 0 ? new Color(1 - t, 1 - t, 1 - t)
                        : Color.getHSBColor((float) c / columns, Math.min(1f, (float) r / half),
                                r <= half ? 1f : 1f - 0.7f * (r - half) / Math.max(1, rows - 1 - half));
                JButton sw = new JButton();
                sw.setBackground(col);
                sw.setBorder(BorderFactory.createLineBorder(Color.GRAY));
                sw.setPreferredSize(new Dimension(12, 12));
                sw.addActionListener(e -> {
                    popup.setVisible(false);
                    choose(col);
                });
                grid.add(sw);
            }
        }
        popup.add(grid);
    }

    private void choose(Color c) {
        selectedColor = c;
        currentColor = c;
        colorApplied = true;
        applyButton.repaint();
        if (colorAction != null) {
            colorAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "color"));
        }
    }

    public JPopupMenu getChooserPopup() {
        return popup;
    }

    public void setColorAction(Action a) {
        colorAction = a;
    }

    /** The colour offered before one is chosen, as an RGB value. */
    public void setDefaultColor(int rgb) {
        defaultColor = new Color(rgb);
    }

    public Color getSelectedColor() {
        return selectedColor != null ? selectedColor : defaultColor;
    }

    public void setCurrentColor(Color c) {
        currentColor = c;
        applyButton.repaint();
    }

    /** The colour of the current selection, set when the chooser is refreshed from it. */
    public void setInitialColor(Color c) {
        initialColor = c;
    }

    public Color getInitialColor() {
        return initialColor;
    }

    public boolean isApplicableColor(Color c) {
        return c != null;
    }

    public void setColorApplied(boolean b) {
        colorApplied = b;
        applyButton.repaint();
    }

    public void setApplyEnabled(boolean b) {
        applyButton.setEnabled(b);
    }
}
