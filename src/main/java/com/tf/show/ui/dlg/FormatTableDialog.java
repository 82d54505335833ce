/*
 * Edits the borders and fill of a table among the selected shapes. The caller must run initialize
 * after construction: it finds the table and the cell being edited, then loads the border checks,
 * width, line colour and fill from them. The shown and fillShown fields record that opening state.
 * Using them, apply changes only borders that are checked or were visible, and changes fills only
 * when the fill state or colour changed. The edits are recorded through the editor's UndoSupport
 * inside a compound undo step, and a drawing event follows.
 */
package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.common.control.TFSpinControl;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeColor;
import com.tf.drawing.handler.DrawingEvent;
import com.tf.drawing.undo.UndoSupport;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.show.util.ShapeListUtils;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.util.AppLog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.SpinnerNumberModel;

/**
 * Borders and Fill dialog for the selected table: which borders of the selected
 * cells (or of the cell being edited, or of the whole table) are drawn, with
 * which width and colour, and the cells' fill colour. OK applies them as one
 * undo step.
 */
public class FormatTableDialog extends ResourceDialog implements ActionListener {

  /** the border checks, in the order apply sets them */
  private static final String[] SIDES = {"TOP", "BOTTOM", "LEFT", "RIGHT", "INSIDEH", "INSIDEV",
      "DIAGDOWN", "DIAGUP"};

  private ShowAppHost host;
  private SlideDocumentEditor editor;
  private TableShape table;
  /** the cell being edited, or null */
  private Shape2 cell;
  /**
   * Indexed like SIDES; the switch in apply depends on this order.
   */
  private JCheckBox[] sideChecks = new JCheckBox[SIDES.length];
  /** the border states shown first: only changed or checked sides are set */
  private boolean[] shown = new boolean[SIDES.length];
  private TFSpinControl widthSpin;
  private JButton lineButton;
  private JButton fillButton;
  private JCheckBox fillCheck;
  /**
   * Stays black when no border is visible at the start.
   */
  private Color lineColor = Color.black;
  /**
   * Stays white when the first target cell has no visible, coloured fill.
   */
  private Color fillColor = Color.white;
  /** the fill shown first: the cells keep their fills unless it changes */
  private boolean fillShown;
  /**
   * Compared with fillColor in apply, so that changing only the colour also counts as a change.
   */
  private Color shownFillColor;

  public FormatTableDialog(ShowAppHost host) {
    super(host instanceof Frame ? (Frame)host : null, true);
    this.host = host;
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/FormatTableDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_FORMATTABLE_TITLE"));
    for (int i = 0; i < SIDES.length; i++) {
      sideChecks[i] = (JCheckBox)findControl("IDC_FORMATTABLE_" + SIDES[i]);
    }
    widthSpin = (TFSpinControl)findControl("IDC_FORMATTABLE_WIDTH");
    // Starts at 1.0 and is held between 0.25 and 12.0 in steps of 0.25, shown with two decimals.
    widthSpin.setModel(new SpinnerNumberModel(1.0, 0.25, 12.0, 0.25));
    widthSpin.setDecimalPlaces(2);
    lineButton = (JButton)findControl("IDC_FORMATTABLE_LINECOLOR");
    fillButton = (JButton)findControl("IDC_FORMATTABLE_FILLCOLOR");
    fillCheck = (JCheckBox)findControl("IDC_FORMATTABLE_FILL");
    lineButton.addActionListener(this);
    fillButton.addActionListener(this);
    ((JButton)findControl("IDC_OKBUTTON")).addActionListener(this);
    ((JButton)findControl("IDC_CANCELBUTTON")).addActionListener(this);
    getRootPane().setDefaultButton((JButton)findControl("IDC_OKBUTTON"));
  }

  /**
   * Shows the borders and fill of the selected table's target cells.
   */
  public void initialize() {
    editor = (SlideDocumentEditor)host.getSlideView().getEditor();
    IShapeList list = ShapeListUtils.getShapeList(host);
    // The first TableShape in the shape list is used; initialize expects the list to hold one.
    for (int i = 0; table == null && i < list.size(); i++) {
      if (list.get(i) instanceof TableShape) {
        table = (TableShape)list.get(i);
      }
    }
    TextBoxController active = editor.getActiveTextEditor();
    // The cell being edited counts only if it belongs to this table; otherwise cell is null, and
    // null is what the border getters and setters receive.
    cell = active != null && active.getDrawing().getParent() == table ? active.getDrawing() : null;
    LineFormat[] borders = getBorders();
    for (int i = 0; i < SIDES.length; i++) {
      // A null border, where the cells differ, starts unchecked and not shown, so apply changes it
      // only if the user checks it.
      shown[i] = borders[i] != null && borders[i].isVisible();
      sideChecks[i].setSelected(shown[i]);
      if (shown[i]) {
        // Each visible side overwrites the width and colour, so the last visible side in SIDES
        // order wins. For example, with a visible top at 1.0 in black and a visible bottom at 3.0
        // in red, the dialog shows 3.0 and red.
        widthSpin.setNumberValue(borders[i].getWidth());
        lineColor = borders[i].getColor().toColor(table, 255);
      }
    }
    lineButton.setBackground(lineColor);
    IShapeList cells = getCells();
    // Only the first target cell's fill is read, even when several cells are targeted.
    FillFormat fill = cells.isEmpty() ? null : cells.get(0).getFill();
    fillCheck.setSelected(fill != null && fill.isVisible() && fill.getFillColor() != null);
    if (fillCheck.isSelected()) {
      fillColor = fill.getFillColor().toColor(cells.get(0), 255);
    }
    fillButton.setBackground(fillColor);
    // Recorded after the fill state is read, so apply can tell whether the user changed it.
    fillShown = fillCheck.isSelected();
    shownFillColor = fillColor;
    pack();
    setLocationRelativeTo((Component)host);
  }

  /**
   * The borders of the target cells, in the order of SIDES; null where they differ.
   */
  private LineFormat[] getBorders() {
    return new LineFormat[] {table.getTopBorder(cell), table.getBottomBorder(cell),
        table.getLeftBorder(cell), table.getRightBorder(cell), table.getHorizontalInner(cell),
        table.getVerticalInner(cell), table.getDiagonalDown(cell), table.getDiagonalUp(cell)};
  }

  /**
   * The selected cells, else the cell being edited, else every cell.
   */
  private IShapeList getCells() {
    IShapeList cells = table.getSelectedShapes();
    // Falls back to the cell being edited, then to every child of the table.
    if (cells.isEmpty()) {
      if (cell != null) {
        cells.add(cell);
      } else {
        cells.addAll(table.getChildList());
      }
    }
    return cells;
  }

  /**
   * Sets the checked borders with the width and colour shown, clears the ones
   * unchecked here, and fills or clears the cells.
   */
  void apply() {
    // The same two LineFormat objects are passed to every side that is set.
    LineFormat on = new LineFormat();
    on.setWidth(widthSpin.getNumberValue());
    on.setColor(new ShapeColor(lineColor));
    LineFormat off = new LineFormat();
    off.setVisible(false);

    // The table's changes are recorded between startRecording and stopRecording and posted inside
    // one compound, so they undo as one step.
    host.getUndoManager().beginCompound();
    UndoSupport undo = editor.getUndoSupport();
    undo.startRecording();
    for (int i = 0; i < SIDES.length; i++) {
      // A side that is unchecked and was not visible is skipped. A side that was visible and is
      // now unchecked gets the invisible line. A checked side always gets the current width and
      // colour.
      if (sideChecks[i].isSelected() || shown[i]) {
        LineFormat line = sideChecks[i].isSelected() ? on : off;
        switch (i) {
        case 0: table.setTopBorder(line, cell); break;
        case 1: table.setBottomBorder(line, cell); break;
        case 2: table.setLeftBorder(line, cell); break;
        case 3: table.setRightBorder(line, cell); break;
        case 4: table.setHorizontalInner(line, cell); break;
        case 5: table.setVerticalInner(line, cell); break;
        case 6: table.setDiagonalDown(line, cell); break;
        // Index 7, the upward diagonal.
        default: table.setDiagonalUp(line, cell); break;
        }
      }
    }
    IShapeList cells = getCells();
    // For example, if the fill was checked and white at the start and is left as it was, nothing
    // changes and the cells keep their own, possibly different, fills.
    boolean fillChanged = fillCheck.isSelected() != fillShown || !fillColor.equals(shownFillColor);
    for (int i = 0; fillChanged && i < cells.size(); i++) {
      // A new FillFormat is made for each cell; with the check cleared, the fill is written
      // invisible but still carries the colour.
      FillFormat fill = new FillFormat(fillCheck.isSelected());
      fill.setFillColor(new ShapeColor(fillColor));
      cells.get(i).setFill(fill);
    }
    undo.stopRecording();
    host.getUndoManager().post(undo.getRecordedEdit());
    host.getUndoManager().endCompound();
    host.getDocument().setModified(true);
    // Notifies the editor's drawing handler with the table as the changed shape.
    editor.getDrawingHandler().fireDrawingEvent(new DrawingEvent((Object)editor, (Shape2)table, 2));
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == lineButton || source == fillButton) {
      Color c = JColorChooser.showDialog(this, getResourceString(source == lineButton
          ? "IDS_DLG_FORMATTABLE_LINECOLOR" : "IDS_DLG_FORMATTABLE_FILL"),
          source == lineButton ? lineColor : fillColor);
      if (c != null) {
        ((JButton)source).setBackground(c);
        if (source == lineButton) {
          lineColor = c;
        } else {
          fillColor = c;
          // Picking a fill colour also checks the fill box.
          fillCheck.setSelected(true);
        }
      }
      return;
    }
    if (source == findControl("IDC_OKBUTTON")) {
      apply();
    }
    // Disposes on OK, after applying, and on Cancel.
    dispose();
  }
}
