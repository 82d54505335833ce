/*
 * Shows the auto-correct settings in a modal dialog whose layout comes from a resource file, and
 * edits them in a table model filled from the manager's replacements. Add and Delete change only
 * that table, matching rows by the trimmed typed word. OK copies the table and the checkbox back
 * into the manager and saves it. If saving fails, the error is logged and shown and the dialog
 * stays open; Cancel closes it and writes nothing.
 */
package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.show.ShowAppHost;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.util.AppLog;
import com.tf.xcom.autocorrect.AutoCorrectManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * AutoCorrect dialog: whether text is replaced as it is typed, and the list of
 * replacements (typed word, replacement). OK keeps them in the auto-correct
 * word list file.
 */
public class AutoCorrectorDialog extends ResourceDialog implements ActionListener {

  private JCheckBox enableCheck;
  private JTextField replaceField, withField;
  private DefaultTableModel entries;
  private JTable table;

  public AutoCorrectorDialog(ShowAppHost host) {
    // The host becomes the owner only when it is a Frame; the second argument makes the dialog
    // modal.
    super(host instanceof Frame ? (Frame)host : null, true);
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/AutoCorrectDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_AUTOCORRECT_TITLE"));
    AutoCorrectManager manager = AutoCorrectManager.getInstance();
    enableCheck = (JCheckBox)findControl("IDC_AC_ENABLE");
    enableCheck.setSelected(manager.isEnabled());
    replaceField = (JTextField)findControl("IDC_AC_REPLACE");
    withField = (JTextField)findControl("IDC_AC_WITH");
    entries = new DefaultTableModel(new Object[] {getResourceString("IDS_DLG_AUTOCORRECT_REPLACE"),
        getResourceString("IDS_DLG_AUTOCORRECT_WITH")}, 0) {
      // Cells cannot be edited in place, so every change goes through addEntry or Delete, and each
      // typed word keeps a single row.
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    };
    for (Map.Entry<String, String> e : manager.getReplacements().entrySet()) {
      entries.addRow(new Object[] {e.getKey(), e.getValue()});
    }
    table = new JTable(entries);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setPreferredScrollableViewportSize(new Dimension(320, 160));
    // Selecting a row copies its pair into the two fields, so Add then changes that row and Delete
    // removes it. A cleared selection (row -1, as after a removal) leaves the fields as they are.
    table.getSelectionModel().addListSelectionListener(e -> {
      int row = table.getSelectedRow();
      if (row >= 0) {
        replaceField.setText((String)entries.getValueAt(row, 0));
        withField.setText((String)entries.getValueAt(row, 1));
      }
    });
    ((JScrollPane)findControl("IDC_AC_LIST")).setViewportView(table);
    ((JButton)findControl("IDC_AC_ADD")).addActionListener(this);
    ((JButton)findControl("IDC_AC_DELETE")).addActionListener(this);
    ((JButton)findControl("IDC_OKBUTTON")).addActionListener(this);
    ((JButton)findControl("IDC_CANCELBUTTON")).addActionListener(this);
    getRootPane().setDefaultButton((JButton)findControl("IDC_OKBUTTON"));
    pack();
    setLocationRelativeTo((Component)host);
  }

  public void showDialog() {
    setVisible(true);
  }

  /**
   * Linear search of column 0 by exact, case-sensitive equals; -1 when no row has the word.
   */
  private int findRow(String typed) {
    for (int row = 0; row < entries.getRowCount(); row++) {
      if (entries.getValueAt(row, 0).equals(typed)) {
        return row;
      }
    }
    return -1;
  }

  /**
   * Adds the replacement, or changes the one the typed word already has.
   */
  void addEntry(String typed, String replacement) {
    // An empty typed word is ignored. Adding "teh" twice first appends a row, then only replaces
    // its column 1.
    if (typed.length() == 0) {
      return;
    }
    int row = findRow(typed);
    if (row >= 0) {
      entries.setValueAt(replacement, row, 1);
    } else {
      entries.addRow(new Object[] {typed, replacement});
    }
  }

  /**
   * Puts the list and the switch into the auto-correct manager and its file.
   */
  void save() throws IOException {
    AutoCorrectManager manager = AutoCorrectManager.getInstance();
    Map<String, String> replacements = manager.getReplacements();
    // The manager's map is emptied before it is refilled in table order, so words deleted in the
    // table do not stay in it.
    replacements.clear();
    for (int row = 0; row < entries.getRowCount(); row++) {
      replacements.put((String)entries.getValueAt(row, 0), (String)entries.getValueAt(row, 1));
    }
    manager.setEnabled(enableCheck.isSelected());
    manager.save();
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == findControl("IDC_AC_ADD")) {
      // Only the typed word is trimmed; the replacement is kept exactly as entered, spaces
      // included.
      addEntry(replaceField.getText().trim(), withField.getText());
      return;
    }
    if (source == findControl("IDC_AC_DELETE")) {
      int row = findRow(replaceField.getText().trim());
      if (row >= 0) {
        entries.removeRow(row);
      }
      return;
    }
    // Cancel and a successful OK both fall through to dispose; a failed save returns early and
    // keeps the user's edits on screen.
    if (source == findControl("IDC_OKBUTTON")) {
      try {
        save();
      } catch (IOException ex) {
        AppLog.error(ex);
        AppLog.showMessage(this, AppLog.getAppTitle(), ex.getMessage(), 0, -1);
        return;
      }
    }
    dispose();
  }
}
