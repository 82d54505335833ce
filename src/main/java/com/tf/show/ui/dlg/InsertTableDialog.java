package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.common.control.TFSpinControl;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeList;
import com.tf.drawing.handler.ShapeEdit;
import com.tf.drawing.undo.UndoSupport;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.table.CellAddress;
import com.tf.show.table.TableShape;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SpinnerNumberModel;

/**
 * Insert Table dialog: the number of columns and rows of a new table. OK inserts
 * it on the current slide at the default table bounds.
 */
public class InsertTableDialog extends ResourceDialog implements ActionListener {

  private ShowAppHost host;

  protected TFSpinControl rowsField;

  protected TFSpinControl columnsField;

  public InsertTableDialog(ShowAppHost host) {
    super(host instanceof Frame ? (Frame)host : null, true);
    this.host = host;
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/InsertTableDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_INSERTTABLE_TITLE"));
    columnsField = (TFSpinControl)findControl("IDC_INSERTTABLE_COLUMNS");
    columnsField.setModel(new SpinnerNumberModel(5, 1, 25, 1));
    rowsField = (TFSpinControl)findControl("IDC_INSERTTABLE_ROWS");
    rowsField.setModel(new SpinnerNumberModel(2, 1, 25, 1));
    ((JButton)findControl("IDC_OKBUTTON")).addActionListener(this);
    ((JButton)findControl("IDC_CANCELBUTTON")).addActionListener(this);
    getRootPane().setDefaultButton((JButton)findControl("IDC_OKBUTTON"));
    pack();
    setLocationRelativeTo((Component)host);
  }

  public ShowAppHost getHost() {
    return host;
  }

  /**
   * Inserts a table of the size shown; empty fields count as 2, and a size out of the fields'
   * range keeps the last size they held.
   */
  public boolean insertTable() {
    if (!rowsField.hasValue()) {
      rowsField.setValue(2.0);
    }
    if (!columnsField.hasValue()) {
      columnsField.setValue(2.0);
    }
    insertTable(host, (int) rowsField.getNumberValue(), (int) columnsField.getNumberValue());
    return true;
  }

  /**
   * Adds a table of rows by columns at the default bounds of the current slide
   * as one undo step, selects it and opens its first cell for typing.
   */
  public static TableShape insertTable(ShowAppHost host, int rows, int columns) {
    ShowDocumentPane pane = host.getSlideView();
    SlideDocumentEditor viewer = (SlideDocumentEditor)pane.getEditor();
    EditSlideView slideView = viewer.getSlideView();
    Slide slide = slideView.getSlide();
    TableShape table = TableShape.createTable(rows, columns, null, slide);

    host.getUndoManager().beginCompound();
    UndoSupport undo = viewer.getUndoSupport();
    undo.watch(slide);
    undo.startRecording();
    viewer.getRepaintManager().begin();
    slide.getShapes().add(table);
    table.setVisible(true);
    viewer.getRepaintManager().end();
    undo.stopRecording();
    host.getUndoManager().post(undo.getRecordedEdit());
    host.getUndoManager().endCompound();
    viewer.getRepaintManager().repaint();
    pane.getActionHandler().execute(new ShapeEdit(viewer, slide, 4));
    IShapeList selection = new ShapeList();
    selection.add(table);
    viewer.selectShapes(selection);
    slideView.getShapeView(table.findShapeAt(CellAddress.of(0, 0))).getController().showText(true);
    return table;
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == findControl("IDC_OKBUTTON") && !insertTable()) {
      return;
    }
    dispose();
  }
}
