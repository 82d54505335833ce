// Stand-in for the drawing library: the format dialog with its tabs.
package com.tf.drawing.ui.dlg;

import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFSpinControl;
import com.tf.drawing.Drawing;
import com.tf.drawing.DrawingComponentHost;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingPane;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.handler.ShapeEdit;
import com.tf.drawing.undo.UndoSupport;
import com.tf.drawing.util.ShapeUtils;
import com.tf.drawing.util.Units;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

/**
 * Formats the selected shapes: the size tab (size in centimetres, scale in percent, aspect lock, hidden)
 * and the tabs the editor adds. OK applies what was changed to each shape as one undo step.
 */
public class FormatDialog extends javax.swing.JDialog {
    private final JTabbedPane tabs = new JTabbedPane();
    private final List<FormatTabPane> panes = new ArrayList<>();
    private final Hashtable<Object, Object> changed = new Hashtable<>();
    private final Units units = Units.centimetres();
    private final TFSpinControl width = new TFSpinControl(), height = new TFSpinControl();
    private final TFSpinControl scaleWidth = new TFSpinControl(), scaleHeight = new TFSpinControl();
    private final Check hidden = new Check("Hidden"), proportion = new Check("Lock aspect ratio");
    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private DrawingComponentHost host;
    private ShapeList shapes;
    private Rectangle base;
    private boolean loading;

    public FormatDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    /** A check box whose state can be set from a preference. */
    public static class Check extends TFCheckBox {
        Check(String text) {
            super(text);
        }

        public void setChecked(boolean b) {
            setSelected(b);
        }
    }

    public void initDialog() {
        setTitle("Format");
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
    }

    /** The size tab: width and height, their scale, the aspect lock and hiding. */
    public void initTabs() {
        JPanel p = new JPanel(new GridLayout(0, 2, 6, 4));
        p.add(new JLabel("Width (cm)"));
        p.add(width);
        p.add(new JLabel("Height (cm)"));
        p.add(height);
        p.add(new JLabel("Scale width (%)"));
        p.add(scaleWidth);
        p.add(new JLabel("Scale height (%)"));
        p.add(scaleHeight);
        p.add(proportion);
        p.add(hidden);
        tabs.addTab("Size", p);
        width.addSpinListener(e -> sizeChanged(true, false));
        height.addSpinListener(e -> sizeChanged(false, false));
        scaleWidth.addSpinListener(e -> sizeChanged(true, true));
        scaleHeight.addSpinListener(e -> sizeChanged(false, true));
        hidden.addItemListener(e -> mark(FormatProperties.HIDDEN, hidden.isSelected()));
        proportion.addItemListener(e -> mark(FormatProperties.LOCK_ASPECT, proportion.isSelected()));
    }

    public void addTab(String title, FormatTabPane pane) {
        panes.add(pane);
        tabs.addTab(title, pane);
    }

    public void initButtons() {
        JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            apply();
            setVisible(false);
        });
        cancel.addActionListener(e -> setVisible(false));
        buttons.add(ok);
        buttons.add(cancel);
        getRootPane().setDefaultButton(ok);
    }

    public void initLayout() {
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /** The size spinners: field width in pixels, step and decimal places (centimetres). */
    public void setSizeFields(int fieldWidth, int step, int decimals) {
        for (TFSpinControl s : new TFSpinControl[] {width, height}) {
            s.setModel(new SpinnerNumberModel(0.0, 0.0, 1000.0, step / 10.0));
            s.setDecimalPlaces(Math.min(decimals, units.getDecimalPlaces()));
            s.setPreferredSize(new Dimension(fieldWidth, s.getPreferredSize().height));
        }
    }

    /** The scale spinners (percent): field width in pixels, step and decimal places. */
    public void setScaleFields(int fieldWidth, int step, int decimals) {
        for (TFSpinControl s : new TFSpinControl[] {scaleWidth, scaleHeight}) {
            s.setModel(new SpinnerNumberModel(100.0, 1.0, 10000.0, step));
            s.setDecimalPlaces(Math.min(decimals, 1));
            s.setPreferredSize(new Dimension(fieldWidth, s.getPreferredSize().height));
        }
    }

    public Check getHiddenCheckBox() {
        return hidden;
    }

    public Check getProportionCheckBox() {
        return proportion;
    }

    /** Loads the fields and tabs from the shapes; nothing counts as changed yet. */
    public void updateFields() {
        loading = true;
        changed.clear();
        ShapeSelection sel = getSelectedShapes();
        base = sel.isEmpty() ? null : sel.get(0).getBounds();
        boolean same = true;
        for (int i = 1; base != null && i < sel.size(); i++) {
            Rectangle b = sel.get(i).getBounds();
            same &= b.width == base.width && b.height == base.height;
        }
        if (base != null && same) {
            width.setNumberValue(units.toUnit(Units.toPixels(base.width)));
            height.setNumberValue(units.toUnit(Units.toPixels(base.height)));
        } else {
            width.setEmpty(true);
            height.setEmpty(true);
        }
        scaleWidth.setNumberValue(100);
        scaleHeight.setNumberValue(100);
        for (FormatTabPane p : panes) {
            p.reset();
        }
        loading = false;
    }

    public void finishInit() {
        pack();
        setResizable(false);
    }

    public void setShapes(ShapeList shapes) {
        this.shapes = shapes;
    }

    public void setHost(DrawingComponentHost host) {
        this.host = host;
    }

    /** The shapes handed in, else the selected shapes of the host's page. */
    public ShapeSelection getSelectedShapes() {
        ShapeSelection sel = new ShapeSelection();
        IShapeList l = shapes;
        if (l == null) {
            Drawing page = host == null ? null : host.getCurrentDrawing();
            l = page == null ? null : page.getShapeList().getSelection();
        }
        for (int i = 0; l != null && i < l.size(); i++) {
            sel.add(l.get(i));
        }
        return sel;
    }

    public DrawingContext getDrawingContext() {
        DrawingPane p = host == null ? null : host.getDrawingPane();
        return p instanceof DrawingContext ? (DrawingContext) p : null;
    }

    Units getUnitConverter() {
        return units;
    }

    Hashtable<Object, Object> getChangedProperties() {
        return changed;
    }

    public void setVisible(boolean b) {
        if (b) {
            updateFields();
        }
        super.setVisible(b);
        if (!b) {
            shapes = null;
        }
    }

    private void mark(Object key, Object value) {
        if (!loading) {
            changed.put(key, value);
        }
    }

    /** A size or scale field changed: the other fields follow (both sides with the aspect lock). */
    private void sizeChanged(boolean horizontal, boolean scale) {
        if (loading || base == null || base.width == 0 || base.height == 0) {
            return;
        }
        loading = true;
        double bw = units.toUnit(Units.toPixels(base.width)), bh = units.toUnit(Units.toPixels(base.height));
        double f = scale ? (horizontal ? scaleWidth : scaleHeight).getNumberValue() / 100
                : horizontal ? width.getNumberValue() / bw : height.getNumberValue() / bh;
        if (horizontal || proportion.isSelected()) {
            width.setNumberValue(bw * f);
            scaleWidth.setNumberValue(f * 100);
        }
        if (!horizontal || proportion.isSelected()) {
            height.setNumberValue(bh * f);
            scaleHeight.setNumberValue(f * 100);
        }
        loading = false;
        changed.put(FormatProperties.SIZE, new double[] {scaleWidth.getNumberValue() / 100, scaleHeight.getNumberValue() / 100});
    }

    /** Applies the changes to each shape inside one undo session and announces them. */
    private void apply() {
        Drawing page = host == null ? null : host.getCurrentDrawing();
        ShapeSelection sel = getSelectedShapes();
        if (page == null || sel.isEmpty() || changed.isEmpty()) {
            return;
        }
        UndoSupport u = host.getUndoSupport();
        if (u != null) {
            u.watch(page);
            u.begin();
        }
        for (Shape2 s : sel) {
            Rectangle b = s.getBounds();
            double[] f = (double[]) changed.get(FormatProperties.SIZE);
            if (f != null) {
                b.setSize((int) Math.round(b.width * f[0]), (int) Math.round(b.height * f[1]));
            }
            Hashtable<Object, Object> c = new Hashtable<>(changed);
            for (FormatTabPane p : panes) {
                p.applyPosition(s, c);
            }
            if (c.get(FormatProperties.POSITION) instanceof Point) {
                Point pos = (Point) c.get(FormatProperties.POSITION);
                b.setLocation(Units.toPageUnits(pos.x), Units.toPageUnits(pos.y));
            }
            if (!b.equals(s.getBounds())) {
                s.setBounds(b);
            }
            if (changed.get(FormatProperties.HIDDEN) != null) {
                s.setVisible(!hidden.isSelected());
            }
            if (changed.get(FormatProperties.LOCK_ASPECT) != null) {
                s.setLocks(proportion.isSelected() ? s.getLocks() | ShapeUtils.LOCK_ASPECT : s.getLocks() & ~ShapeUtils.LOCK_ASPECT);
            }
        }
        ShapeEdit edit = new ShapeEdit(host, page, sel, 2);
        if (u != null) {
            u.addEdit(edit);
            u.end();
            u.flush();
        }
        com.tf.drawing.handler.DrawingHandler h = host.getDrawingHandler();
        if (h != null) {
            h.fireDrawingEvent(edit.toEvent());
        }
    }
}
